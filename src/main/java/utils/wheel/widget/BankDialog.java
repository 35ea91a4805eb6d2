/*
 * Shows a dialog with a wheel that scrolls through the bank names given to the constructor and
 * reports the chosen BankName to a listener. onCreate binds the views, builds a BankTextAdapter
 * over the list and starts at index 0. The wheel's change and scroll-finished callbacks keep
 * selectBank and selectBankName on the current index and restyle the visible rows through
 * setProViewSize. The confirm button passes selectBankName to the listener set with
 * setBankListener, and every click except one on the inner panel closes the dialog.
 */
package utils.wheel.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bean.BankName;

import com.example.cosin.dudukuaiyun.R;

import java.util.ArrayList;
import java.util.List;

import utils.wheel.widget.adapters.AbstractWheelTextAdapter;
import utils.wheel.widget.views.OnWheelChangedListener;
import utils.wheel.widget.views.OnWheelScrollListener;
import utils.wheel.widget.views.WheelView;

/**
 * 底部对话框
 *
 */
public class BankDialog extends Dialog implements View.OnClickListener {

    private WheelView mWheelViewBank;
    private BankTextAdapter mBankTextAdapter;
    private Context context;

    private View vBank, vBankChild;

    private String selectBank;
    private BankName selectBankName;

    private TextView btnSure;
    private TextView btnCancel;

    // 滚轮最大文字显示
    private int maxTextSize = 22;
    // 滚轮最小文字显示
    private int minTextSize = 14;

    // 银行信息
    private ArrayList<BankName> arrayBank = new ArrayList<BankName>();

    private OnBankListener mOnBankListener;
    /**
     * This list is kept until onCreate, where it is cast to ArrayList, so passing any other List
     * type fails there with a ClassCastException.
     */
    private List<BankName> mBankNames;

    /**
     * @param context
     * @param bankNames 滚轮上显示的银行列表
     */
    public BankDialog(Context context, List<BankName> bankNames) {
        super(context, R.style.ShareDialog);
        this.context = context;
        mBankNames = bankNames;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bank);

        mWheelViewBank = (WheelView) findViewById(R.id.bankName);

        vBank = findViewById(R.id.bank);
        vBankChild = findViewById(R.id.bank_child);

        btnSure = (TextView) findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) findViewById(R.id.btn_myinfo_cancel);

        vBank.setOnClickListener(this);
        vBankChild.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        arrayBank = (ArrayList<BankName>) mBankNames;
        mBankTextAdapter = new BankTextAdapter(context, arrayBank, 0, maxTextSize, minTextSize);
        mWheelViewBank.setVisibleItems(5);
        mWheelViewBank.setViewAdapter(mBankTextAdapter);
        mWheelViewBank.setCurrentItem(0);
        // Both selections start at index 0, so confirming without scrolling reports the first
        // bank; an empty list throws here instead.
        selectBank = (String) mBankTextAdapter.getItemText(mWheelViewBank.getCurrentItem());
        // selectBankName is what the confirm button reports; it must follow the same index as
        // selectBank.
        selectBankName = arrayBank.get(mWheelViewBank.getCurrentItem());
        mWheelViewBank.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                // 设置选中索引
                String currentText = (String) mBankTextAdapter.getItemText(wheel.getCurrentItem());
                selectBank = currentText;
                selectBankName = arrayBank.get(wheel.getCurrentItem());
                setProViewSize(currentText, mBankTextAdapter);
            }
        });
        mWheelViewBank.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            // Applies the selection and styling again after the scroll stops, so the final row
            // matches selectBankName.
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) mBankTextAdapter.getItemText(wheel.getCurrentItem());
                setProViewSize(currentText, mBankTextAdapter);
                selectBank = currentText;
                selectBankName = arrayBank.get(wheel.getCurrentItem());
                setProViewSize(currentText, mBankTextAdapter);
            }
        });
    }

    /**
     * Callback for the confirm button. It receives selectBankName, the bean at the wheel's current
     * index.
     */
    public interface OnBankListener {
        void onClick(BankName bank);
    }

    /**
     * 设置银行选择监听
     *
     * @param onBankListener
     */
    public void setBankListener(OnBankListener onBankListener) {
        mOnBankListener = onBankListener;
    }

    public void onClick(View v) {
        // btnSure and btnCancel do their work and then fall through to the final dismiss, as do
        // taps anywhere else. Only vBankChild returns early.
        if (v == btnSure) {
            if (mOnBankListener != null) {
                // With no listener set, confirming just closes the dialog.
                mOnBankListener.onClick(selectBankName);
            }
        } else if (v == btnCancel) {
            dismiss();
        } else if (v == vBankChild) {
            // Taps on the inner panel are consumed here, so they do not count as taps outside it
            // and the dialog stays open.
            return;
        } else {
            dismiss();
        }
        dismiss();
    }

    /**
     * 滚动时调整显示
     *
     * @param currentItemText
     * @param adapter
     */
    public void setProViewSize(String currentItemText,
                               BankTextAdapter adapter) {
        // This only touches the row views the adapter has already created. Rows are matched by
        // text, so two banks with the same name are both enlarged, for example two rows reading
        // the same bank both get maxTextSize.
        ArrayList<View> arrayList = adapter.getTextViews();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            String currentText = textView.getText().toString();
            if (currentItemText.equals(currentText)) {
                textView.setTextSize(maxTextSize);
                textView.setTextColor(context.getResources().getColor(R.color.TextColor1));
            } else {
                textView.setTextSize(minTextSize);
                textView.setTextColor(context.getResources().getColor(R.color.TextColor));
            }
        }
    }

    /**
     * 银行名称文字设置
     */
    private class BankTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<BankName> list;

        protected BankTextAdapter(Context context,
                                  ArrayList<BankName> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_city, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Prefixing "" turns the name into a CharSequence and shows a null name as the text
            // "null"; setProViewSize compares against this same text.
            return "" + list.get(index).getBankName();
        }
    }
}
