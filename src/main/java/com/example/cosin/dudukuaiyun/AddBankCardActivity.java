/*
 * Adds a bank card for the current user. The bank name is not typed in. Tapping it fetches the
 * bank list on a worker thread and opens a BankDialog on the main thread, and the pick is written
 * back into the bankName view. Saving checks that all four fields are filled, then sends them
 * together with the default flag on a worker thread. On code 100 it finishes with RESULT_OK, which
 * the card list screen uses to refresh.
 */
package com.example.cosin.dudukuaiyun;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import bean.BankName;

import data.BaseDataService;
import data.Data;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DataParser;
import utils.DialogUtils;
import utils.NetConnectionException;
import utils.wheel.widget.BankDialog;

/**
 * 添加银行卡：银行在 BankDialog 中选择
 */
public class AddBankCardActivity extends AppCompatActivity {
    /**
     * A TextView rather than an EditText, so its text only changes through the bank picker dialog.
     */
    private TextView bankName;
    private EditText bank, bankAddress, realName;
    private CheckBox isDef;
    private Button sure;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        setTitle("添加银行卡");
        bankName = (TextView) findViewById(R.id.bankName);
        bank = (EditText) findViewById(R.id.bank);
        bankAddress = (EditText) findViewById(R.id.bankAddress);
        realName = (EditText) findViewById(R.id.realName);
        isDef = (CheckBox) findViewById(R.id.isDef);
        bankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBankDialog();
            }
        });
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String mBankName = bankName.getText().toString().trim();
                final String mBank = bank.getText().toString().trim();
                final String mAddress = bankAddress.getText().toString().trim();
                final String mRealName = realName.getText().toString().trim();
                // All four values are trimmed first, so fields holding only spaces count as empty
                // and no request is sent.
                if ("".equals(mBankName) || "".equals(mBank) || "".equals(mAddress) || "".equals(mRealName)) {
                    Toast.makeText(AddBankCardActivity.this, "请填写完整的银行卡信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The default-card flag goes to the server as the string "1" or "0".
                final String def = isDef.isChecked() ? "1" : "0";
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The arguments go in this order: user id, bank, address, real name,
                            // default flag, then bank name. The view values were read on the main
                            // thread before the thread started.
                            JSONObject jsonData = BaseDataService.setAddBankCard(Data.getUserInfo().getUserId(), mBank, mAddress, mRealName, def, mBankName);
                            if (jsonData.getInt("code") == 100) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The result has to be set before finish() so that the
                                        // caller's onActivityResult sees RESULT_OK and reloads its
                                        // list.
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                });
                            } else {
                                // Any reply other than code 100 shows one generic failure message,
                                // and the screen stays open so the user can try again.
                                DialogUtils.showPopMsgInHandleThread(AddBankCardActivity.this, handler, "添加失败");
                            }
                        } catch (NetConnectionException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Fetches the bank list again on every tap of the bank name field; no list is kept between
     * taps.
     */
    private void showBankDialog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonData = BaseDataService.banklist();
                    if (jsonData.getInt("code") == 100) {
                        // The parsed list is cast to ArrayList before it goes to the BankDialog
                        // constructor.
                        final ArrayList<BankName> banks = (ArrayList<BankName>) DataParser.getbanklist(jsonData);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is built inside handler.post because views and
                                // dialogs may only be created on the UI thread.
                                BankDialog dialog = new BankDialog(AddBankCardActivity.this, banks);
                                dialog.setBankListener(new BankDialog.OnBankListener() {
                                    @Override
                                    public void onClick(BankName bank) {
                                        // Only the chosen bank's name is kept. That text is what
                                        // the save button later sends as the bank name.
                                        bankName.setText(bank.getBankName());
                                    }
                                });
                                dialog.show();
                            }
                        });
                    } else {
                        DialogUtils.showPopMsgInHandleThread(AddBankCardActivity.this, handler, "银行列表获取失败");
                    }
                } catch (NetConnectionException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
