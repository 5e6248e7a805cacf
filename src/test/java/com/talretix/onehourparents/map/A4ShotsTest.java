package com.talretix.onehourparents.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easemob.chatuidemo.DemoApplication;
import com.talretix.onehourparents.MainUI;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.StartAppTest;
import com.talretix.onehourparents.fragment.MapFragment;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class A4ShotsTest extends MapTestBase {
    static void shot(Activity a, String n) throws Exception {
        for (int i = 0; i < 5; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200); }
        StartAppTest.save(a, "/tmp/a4png/" + n + ".png");
    }
    static void shotView(View v, String n) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/a4png/" + n + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void shots() throws Exception {
        Activity main = login();
        ViewGroup cats = main.findViewById(R.id.ll_shouye_leibie);
        for (int i = 0; i < cats.getChildCount(); i++) if ("附近".equals(((TextView) cats.getChildAt(i)).getText().toString())) cats.getChildAt(i).performClick();
        MapFragment map = null;
        for (android.support.v4.app.Fragment f : ((MainUI) main).getSupportFragmentManager().getFragments()) if (f instanceof MapFragment) map = (MapFragment) f;
        map.getDataFotNet();
        final MapFragment m = map;
        waitFor(() -> !((TextView) m.getView().findViewById(R.id.text_num)).getText().toString().contains("0"));
        shot(main, "map");
        shotView(map.ShaiXuanPW.getContentView(), "map_filter");
        DemoApplication.getInstance().weiDuX = "39.915";
        DemoApplication.getInstance().jingDuY = "116.404";
        shot(start(intent(TeacherListActivity.class).putExtra("TeacherListtype", "0")), "list");
        Activity p = start(intent(TeacherZiLiaoActivity.class).putExtra("laoshiID", "20001"));
        shot(p, "profile0");
        p.findViewById(R.id.ll_kecheng).performClick();
        shot(p, "profile1");
        p.findViewById(R.id.ll_anli).performClick();
        shot(p, "profile2");
        shot(start(intent(PingJiaListActivity.class).putExtra("laoshiID", "20001").putExtra("LaoshiName", "张伟")), "reviews");
        shot(start(intent(MyAlbumActivity.class).putExtra("laoshiid", "20001")), "album");
        shot(start(intent(SelectTeacherSetting.class).putExtra("laoshiID", "20001")), "subjects");
        shot(start(intent(JiaoAgeActivity.class)), "age");
        shot(start(intent(JiaGeActivity.class)), "price");
        shot(start(intent(SelectJiaGeActivity.class)), "unitprice");
        shot(start(intent(JiaoShiXingBieActivity.class)), "gender");
        shot(start(intent(SelectXueDuanActivity.class)), "xueduan");
        shot(start(intent(Select_XueDuanTwoActivity.class)), "xueduan2");
        shot(start(intent(SelectXueDuanAndXueKeActivity.class)), "xueduanxueke");
        shot(start(intent(SelectXueKeActivity.class).putExtra("xueKe", "数学")), "xueke");
        shot(start(intent(Select_ShengActivity.class).putExtra("TeacherList", "TeacherList")), "sheng");
        shot(start(intent(Select_QuActivity.class).putExtra("proviceID", "110100")), "qu");
        shot(start(intent(YuYueTeacherActivity.class)), "yuyue");
        shot(start(intent(TeacherClassNoteQuanActivity.class).putExtra("yongHuId", "20001").putExtra("yongHuName", "张伟").putExtra("yongHuUrl", gateway.url() + "/img/teacher20001.png")), "notes");
    }
}
