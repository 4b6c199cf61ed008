/*
 * Shows three collection counts stored in the private "user" SharedPreferences and sends taps
 * either to close the page or to open BusActivity. The counts are read only in onCreate, so
 * changes made while this page is open appear only after it is created again. All three clicks
 * route through one onClick switch on view ids.
 */
package main.smart.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import main.smart.HY.R;
import main.smart.bus.util.StatusBarUtil;

/**
 * 数据收集个人中心页面
 */
public class PersonalInfoActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        StatusBarUtil.setStatusBarMode(this, true, R.color.head_white);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.fl_history).setOnClickListener(this);
        findViewById(R.id.fl_sc).setOnClickListener(this);

        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        TextView tv_collect_loc = findViewById(R.id.tv_collect_loc);
        // A key that was never written falls back to 0, so the text then reads "已收集0次。"; the same
        // default applies to the two reads below.
        int person_field_loc = sharedPreferences.getInt("person_field_loc", 0);
        tv_collect_loc.setText("收集情况：已收集" + person_field_loc + "次。");
        TextView tv_collect_history = findViewById(R.id.tv_collect_history);
        int person_field_his = sharedPreferences.getInt("person_field_his", 0);
        tv_collect_history.setText("收集情况：已收集" + person_field_his + "次。");
        TextView tv_collect_sc = findViewById(R.id.tv_collect_sc);
        int person_field_sc = sharedPreferences.getInt("person_field_sc", 0);
        tv_collect_sc.setText("收集情况：已收集" + person_field_sc + "次。");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any other view id matches no case and does nothing.
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.fl_history:
                // Started without a "tab" extra, unlike the fl_sc case.
                startActivity(new Intent(this, BusActivity.class));
                break;
            case R.id.fl_sc:
                // 打开 BusActivity 的第 4 个标签页
                startActivity(new Intent(this, BusActivity.class).putExtra("tab",4));
                break;
        }
    }
}
