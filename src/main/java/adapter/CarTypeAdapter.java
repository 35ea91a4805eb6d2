/*
 * Renders city car types as rows with an image, a name and a price sentence. It uses the same
 * null-as-empty count and view-holder reuse as the other list adapters. Image loading is handed to
 * the Universal Image Loader singleton, with a URL built from Define.BASEADDR1 and each item's
 * image path.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.CityCarType;

import com.example.cosin.dudukuaiyun.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import config.Define;

import java.util.List;

/**
 * 当前城市车型列表：图片、车型名与价格
 */
public class CarTypeAdapter extends BaseAdapter {
    private List<CityCarType> mList;

    public CarTypeAdapter(List<CityCarType> list) {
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
            // Inflated without attaching to parent; the list widget adds the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_type, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.img = (ImageView) convertView.findViewById(R.id.car_img);
            viewHolder.name = (TextView) convertView.findViewById(R.id.car_name);
            viewHolder.price = (TextView) convertView.findViewById(R.id.car_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CityCarType carType = mList.get(position);
        viewHolder.name.setText(carType.getName());
        // Builds the price text from the two doubles, e.g. kilMoney 30.0 and overKilMoney 2.5 give
        // "起步价30.0元(5公里内)，超出每公里2.5元". Whole numbers keep ".0" because of Java's default double
        // formatting, and the 5 km is fixed text, not data.
        viewHolder.price.setText("起步价" + carType.getKilMoney() + "元(5公里内)，超出每公里" + carType.getOverKilMoney() + "元");
        // The URL is plain concatenation of the base address and getImg. The ImageLoader singleton
        // must be initialised with a configuration before this call.
        ImageLoader.getInstance().displayImage(Define.BASEADDR1 + carType.getImg(), viewHolder.img, Define.getDisplayImageOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView name;
        TextView price;
    }
}
