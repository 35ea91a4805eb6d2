package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import fragment.MyFragment;

/**
 * 推荐好友：用系统分享发出邀请，分享后可领红包
 */
public class ShareFriendActivity extends AppCompatActivity {
    private Button share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend);
        setTitle("推荐好友");
        share = (Button) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "我在用" + getString(R.string.app_name) + "叫车拉货，方便实惠，快来试试吧！");
                startActivity(Intent.createChooser(intent, "分享到"));
                if (MyFragment.mMyFragment != null) {
                    MyFragment.mMyFragment.show();
                }
            }
        });
    }
}
