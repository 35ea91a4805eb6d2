/*
 * Lists the user's bank cards in a BankList view placed inside a frame layout. It opens the
 * add-card screen with request code 1. When that screen returns RESULT_OK, the code asks the
 * BankList to refresh. A cancelled add leaves the list as it is.
 */
package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import list.BankList;

/**
 * 我的银行卡：列表（可删除），添加银行卡
 */
public class BankCardActivity extends AppCompatActivity {
    private FrameLayout bank_list;
    private Button add_bank;
    private BankList bankList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        setTitle("我的银行卡");
        bank_list = (FrameLayout) findViewById(R.id.bank_list);
        // BankList is built in code and added as a child of the frame.
        bankList = new BankList(this);
        bank_list.addView(bankList);
        add_bank = (Button) findViewById(R.id.add_bank);
        add_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BankCardActivity.this, AddBankCardActivity.class), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, because this screen starts only the add-card activity.
        if (resultCode == RESULT_OK) {
            bankList.startRefresh();
        }
    }
}
