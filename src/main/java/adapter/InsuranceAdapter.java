/*
 * Shows insurance options as two-line rows, with the premium on top and the coverage below.
 * getCount treats a null list as empty. Rows are reused through a ViewHolder stored in the view
 * tag.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.Insurance;

import java.util.List;

/**
 * 投保类型列表：保费与保额
 */
public class InsuranceAdapter extends BaseAdapter {
    private List<Insurance> mList;

    public InsuranceAdapter(List<Insurance> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.text1 = (TextView) convertView.findViewById(android.R.id.text1);
            viewHolder.text2 = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Insurance insurance = mList.get(position);
        // money2 is a double, so 20 prints as "保费20.0元".
        viewHolder.text1.setText("保费" + insurance.getMoney2() + "元");
        // money1 is a String shown as given with "万" appended, e.g. "50" gives "保额50万"; a null
        // value prints "null".
        viewHolder.text2.setText("保额" + insurance.getMoney1() + "万");
        return convertView;
    }

    class ViewHolder {
        TextView text1;
        TextView text2;
    }
}
