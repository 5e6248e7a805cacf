package com.talretix.onehourparents.activity;

import com.talretix.onehourparents.map.KeTang_PingJiaListActivity;

/**
 * 课堂评价: 课堂的全部评价, 与 KeTang_PingJiaListActivity 同一个界面 (按 keTangId 读取)
 */
public class JingXuanKeTangPingJiaActivity extends KeTang_PingJiaListActivity {
}
