/*
 * Binds a list of Bank records to two-line rows in a list widget. The card name and number go on
 * the first line and the holder name on the second. getCount treats a null list as empty, but
 * getItem and getView index the list directly, so positions must stay below getCount. Row views
 * are reused through a ViewHolder kept in the view tag, so layouts are inflated and looked up only
 * once per new row.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bean.Bank;

import java.util.List;

/**
 * 提现时可选的银行卡列表
 */
public class BankAdapter extends BaseAdapter {
    /**
     * Held by reference, so later changes by the caller show once the widget redraws.
     */
    private List<Bank> mList;

    public BankAdapter(List<Bank> list) {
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
        // The row id is just the position, so ids move when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The platform two-line layout supplies the text1 and text2 views used below.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.text1 = (TextView) convertView.findViewById(android.R.id.text1);
            viewHolder.text2 = (TextView) convertView.findViewById(android.R.id.text2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Bank bank = mList.get(position);
        // Joins the two fields with a slash, e.g. bankName "X" and bank "1234" give "X/1234"; a
        // null field prints as "null".
        viewHolder.text1.setText(bank.getBankName() + "/" + bank.getBank());
        viewHolder.text2.setText(bank.getRealName());
        return convertView;
    }

    class ViewHolder {
        TextView text1;
        TextView text2;
    }
}
