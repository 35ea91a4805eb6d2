/*
 * Shows reviews as two-line rows, with the score and text on top and the date below. getCount
 * treats a null list as empty. Rows are reused through a ViewHolder stored in the view tag.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.Pjcar;

import java.util.List;

/**
 * 司机收到的评价列表
 */
public class PjAdapter extends BaseAdapter {
    private List<Pjcar> mList;

    public PjAdapter(List<Pjcar> list) {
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
        Pjcar pjcar = mList.get(position);
        // Joins the score and text with "分" and two spaces, e.g. star 4 and content "准时" give "4分
        // 准时".
        viewHolder.text1.setText(pjcar.getStar() + "分  " + pjcar.getContent());
        // The date string is shown exactly as stored, with no parsing or formatting.
        viewHolder.text2.setText(pjcar.getCreateDate());
        return convertView;
    }

    class ViewHolder {
        TextView text1;
        TextView text2;
    }
}
