/*
 * Shows the order lists as pages of a ViewPager with a RadioGroup as the tab bar. The first
 * onResume builds one MyOrderInFragment per radio child and wires the adapter and both listeners;
 * after that, each resume only refreshes the selected page. Swiping a page checks its radio
 * button, and checking a button moves the pager, so both paths end in initFragment.
 */
package fragment;

import adapter.MyOrderFragmentPagerAdapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.cosin.dudukuaiyun.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends Fragment {
    private RadioGroup mradioGroup;
    private ViewPager mviewPager;
    private List<MyOrderInFragment> fragmentList;
    private View mView;
    /**
     * Changed only in the checked-change listener, and used to pick which page to refresh.
     */
    private int selIdx = 0;//设置当前选中的页



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_myorder, container, false);
        mviewPager = (ViewPager) mView.findViewById(R.id.vp_fragment);//获取ViewPager
        mradioGroup = (RadioGroup) mView.findViewById(R.id.my_order_rg);//获取RadioGroup
        // A fresh empty list on every view creation, so the next onResume rebuilds the pages and
        // listeners for the new view.
        fragmentList = new ArrayList<>();

        return mView;
    }

    //设置每个fragment的内容面板
    private void initFragment() {

        // A non-empty list means the pages are already built, so only the selected one is
        // refreshed.
        if(fragmentList.size()>0) {
            MyOrderInFragment fragment = fragmentList.get(selIdx);
            fragment.refresh();
        }else{
            // One page per radio child, but the listener below handles only the undone and done
            // ids, as indices 0 and 1.
            for (int i = 0; i < mradioGroup.getChildCount(); i++) {//mradioGroup的子控件数量
                MyOrderInFragment f = MyOrderInFragment.getinstance(i);
                fragmentList.add(f);
            }
            // The adapter uses the activity's fragment manager rather than this fragment's child
            // manager.
            MyOrderFragmentPagerAdapter fragmentPagerAdapter = new MyOrderFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragmentList);
            mviewPager.setAdapter(fragmentPagerAdapter);
            //注册页面滑动监听
            mviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Checking a button that was not yet checked fires onCheckedChanged, which
                    // sets selIdx and calls initFragment; together with the call below, one swipe
                    // can refresh the page twice.
                    RadioButton radioButton = (RadioButton) mradioGroup.getChildAt(position);
                    radioButton.setChecked(true);
                    initFragment();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            //注册RadioButton的按钮选中监听
            mradioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.undone:
                            mviewPager.setCurrentItem(0);
                            selIdx = 0;
                            initFragment();

                            break;
                        case R.id.done:
                            mviewPager.setCurrentItem(1);
                            selIdx = 1;
                            initFragment();

                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onResume(){
        // Runs before super.onResume; the first pass builds the pages and later passes refresh the
        // selected one.
        initFragment();
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; no permission code is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
