/*
 * Shows the fare breakdown of a CoatEstimate passed as the "estimate" serializable extra. It opens
 * the coupon picker. When a coupon comes back, it recomputes the total from the estimate's parts
 * minus the coupon's credit. It then shows the new total and sets result code 2 with the coupon
 * id, credit and total, without finishing the screen.
 */
package com.example.cosin.dudukuaiyun;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.CoatEstimate;

import java.text.DecimalFormat;

/**
 * 费用明细：起步价、超里程费、保险、搬运、优惠券和合计；换优惠券后以结果码 2 回传
 * "couponId"、"credit"、"money"
 */
public class CarFareActivity extends AppCompatActivity {
	private TextView car_type, distance, kil_money, over_money, insure_money, move_money, credit, money;
	private LinearLayout coupon;
	private CoatEstimate estimate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_fare);
		setTitle("费用明细");
		// The extra is required: every setText below dereferences the estimate.
		estimate = (CoatEstimate) getIntent().getSerializableExtra("estimate");
		car_type = (TextView) findViewById(R.id.car_type);
		distance = (TextView) findViewById(R.id.distance);
		kil_money = (TextView) findViewById(R.id.kil_money);
		over_money = (TextView) findViewById(R.id.over_money);
		insure_money = (TextView) findViewById(R.id.insure_money);
		move_money = (TextView) findViewById(R.id.move_money);
		credit = (TextView) findViewById(R.id.credit);
		money = (TextView) findViewById(R.id.money);
		car_type.setText("车型：" + estimate.getCarType());
		distance.setText("里程：" + estimate.getDistance() + "公里");
		kil_money.setText("起步价（5公里内）：" + estimate.getKilMoney() + "元");
		// The excess fee is rounded to one decimal with DecimalFormat and parsed back into a
		// Double before display. For example, 12.34 is shown as "12.3".
		over_money.setText("超里程费（" + estimate.getOverKilMoney() + "元/公里）：" + new Double(new DecimalFormat("######0.0").format(estimate.getExceedMoney())) + "元");
		insure_money.setText("保险费：" + estimate.getInsureMoney() + "元");
		move_money.setText("搬运费：" + estimate.getMoveMoney() + "元");
		showMoney(estimate.getCredit(), estimate.getMoney());
		coupon = (LinearLayout) findViewById(R.id.coupon);
		coupon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(CarFareActivity.this, ChooseCouponActivity.class), 1);
			}
		});
	}

	private void showMoney(double mCredit, String mMoney) {
		// A credit of exactly 0, which is also what "不使用优惠券" in the picker sends back, shows the
		// no-coupon text instead of a discount.
		credit.setText(mCredit != 0 ? "-" + mCredit + "元" : "不使用优惠券");
		money.setText("合计：" + mMoney + "元");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The credit from the picker defaults to 0 when the extra is absent.
			double mCredit = data.getDoubleExtra("credit", 0);
			// The total is rebuilt from the parts, not from the estimate's stored money. For
			// example, 30 + 12.34 + 5 + 0 - 20 = 27.34, shown as "27.3".
			double total = estimate.getKilMoney() + estimate.getExceedMoney() + estimate.getInsureMoney()
					+ estimate.getMoveMoney() - mCredit;
			//优惠券大于车费时按 0 计
			String mMoney = new Double(new DecimalFormat("######0.0").format(total > 0 ? total : 0)) + "";
			showMoney(mCredit, mMoney);
			Intent intent = new Intent();
			intent.putExtra("couponId", data.getStringExtra("couponId"));
			intent.putExtra("credit", mCredit);
			intent.putExtra("money", mMoney);
			// Result code 2 is used instead of RESULT_OK, and the activity stays open. The caller
			// gets this intent when the user leaves the screen, and a later coupon choice replaces
			// it.
			setResult(2, intent);
		}
	}
}
