/*
 * Shows one tab of the user's orders inside a fragment. The tab index goes from getinstance into
 * the arguments bundle, onCreate reads it back, and onCreateView passes it to a MyOrderList that
 * becomes the only child of the container. Tab 1 also sets the two header texts. refresh hands the
 * reload to that list.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.cosin.dudukuaiyun.R;

import list.MyOrderList;

public class MyOrderInFragment extends Fragment{
	
	private TextView tv,fg_tv2;	
	private int tabindex;
	private View mView;
	private MyOrderList mMyOrderList;
	private LinearLayout my_order_lv;
	
	public MyOrderInFragment() {
		super();
	}
	
	//根据标签页序号创建fragment实例
		public static  MyOrderInFragment getinstance(int tabIndex){
			MyOrderInFragment fragment = new MyOrderInFragment();
			 Bundle bundle = new Bundle();
			    bundle.putInt("tabIndex", tabIndex);
			    fragment.setArguments(bundle);
			    return fragment;
			  }
	
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // getArguments returns null for a fragment made with the plain constructor, so this
	        // fragment must come from getinstance.
	        tabindex = getArguments().getInt("tabIndex");
	    }
	
	  @Override
	  public View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
		  mView = inflater.inflate(R.layout.fragment_my_order_in, container, false);
		  	
		  tv = (TextView) mView.findViewById(R.id.fg_tv);
		  fg_tv2 = (TextView) mView.findViewById(R.id.fg_tv2);
		  my_order_lv = (LinearLayout) mView.findViewById(R.id.my_order_lv);
		  mMyOrderList = new MyOrderList(getActivity(),tabindex);
		  // Both branches put the same list into the container. Only tab 1 changes the header
		  // texts; the other tabs keep the texts from the layout. removeAllViews drops any
		  // children the layout placed there.
		  if(tabindex == 1){
			  tv.setText("已完成的订单");
			  fg_tv2.setText("(长按可删除订单)");
			  my_order_lv.removeAllViews();
			  my_order_lv.addView(mMyOrderList,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		  }else{
			  my_order_lv.removeAllViews();
			  my_order_lv.addView(mMyOrderList,new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		  }
		  return mView;  
	    }
	  
	  /**
	   * Works only after onCreateView, because mMyOrderList is null until then.
	   */
	  public void refresh(){
		  
		  mMyOrderList.startRefresh();
	  }
}
