/*
 * Opens the classroom home page for classroom 20001 as a user whose selected org is 30001, then
 * reads comment lists out of the fragments nested in the page's host containers. Each host
 * fragment holds a row of tab buttons in commen_tabs and a child fragment in commen_content whose
 * ListView shows the current tab. The helpers reach that list by going from the page's fragment
 * manager into the host's child manager. Rows are read by building each row view from the adapter,
 * and checks wait because the lists fill after loading.
 */
package com.bralevo.shop.mobile.classroom.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.activity.JingXuanKeTangZhuYeActivity;
import com.bralevo.shop.mobile.classroom.domain.LoginUser;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import server.Store;

/** The classroom page's comment lists: each rating tab its own comments, replies and likes stored. */
public class CommentTest extends AppTest {

    /**
     * Rebuilt before each test by openPage, so likes and replies start from a fresh page.
     */
    private FragmentActivity page;

    @Before
    public void openPage() {
        MyApplication app = MyApplication.getInstance();
        // The classroom id is put both in the USER preferences and on the intent before the page
        // is built, since setup runs the screen's start-up straight away.
        app.getSharedPreferences("USER", Context.MODE_PRIVATE).edit().putString("keTangId", "20001").commit();
        app.setLoginUser(new Gson().fromJson("{\"selectOrgId\":\"30001\",\"ruankoUserName\":\"zhangming\"}", LoginUser.class));
        Intent intent = new Intent(app, JingXuanKeTangZhuYeActivity.class).putExtra("keTangId", "20001").putExtra("name", "晨光课堂");
        page = Robolectric.buildActivity(JingXuanKeTangZhuYeActivity.class, intent).setup().get();
    }

    /** The list the host in that container shows now. */
    private ListView list(int host) {
        // The tab's fragment lives in the host fragment's child manager, so it is looked up there.
        // The lookup runs on every call, so after a tab click the new tab's list is returned.
        Fragment tab = page.getSupportFragmentManager().findFragmentById(host).getChildFragmentManager()
                .findFragmentById(R.id.commen_content);
        return (ListView) tab.getView().findViewById(R.id.comment_all_lst);
    }

    private void clickTab(int host, int index) {
        // Clicks the index-th child of the tab strip; index 0 is the first tab.
        View hostView = page.getSupportFragmentManager().findFragmentById(host).getView();
        ((LinearLayout) hostView.findViewById(R.id.commen_tabs)).getChildAt(index).performClick();
    }


    /** The text of the view of that id in each row. */
    private static List<String> texts(ListView list, int id) {
        List<String> found = new ArrayList<>();
        ListAdapter a = MarketingTest.rows(list);
        for (int i = 0; i < a.getCount(); i++) {
            // Passing a null convert view builds a fresh view for each row, so rows that are off
            // screen are read too.
            found.add(((TextView) a.getView(i, null, list).findViewById(id)).getText().toString());
        }
        return found;
    }

    private String text(int host, int id) {
        return ((TextView) page.getSupportFragmentManager().findFragmentById(host).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void eachRatingTabShowsOnlyItsOwnComments() {
        waitFor(() -> list(R.id.zhuye_laoshi).getAdapter() != null && MarketingTest.rows(list(R.id.zhuye_laoshi)).getCount() == 2);
        assertEquals(List.of("老师很负责，孩子很喜欢。", "环境干净，离家近。"), texts(list(R.id.zhuye_laoshi), R.id.comment_content));
        // The counts cover all four comments: 2 good, 1 middle and 1 bad make the total of 4.
        assertEquals("全部 4  好评 2  中评 1  差评 1", text(R.id.zhuye_laoshi, R.id.commen_num));
        assertEquals("综合评分 3.3（4人评价）  服务态度 3.5  描述相符 3.5  响应速度 3.3", text(R.id.zhuye_fuwu, R.id.commen_pingfen));

        // The third tab narrows the teachers' list to a single commenter.
        clickTab(R.id.zhuye_laoshi, 2);
        waitFor(() -> texts(list(R.id.zhuye_laoshi), R.id.comment_name).equals(List.of("赵先生")));

        // the org's comments: all of them, then the good ones; the teachers' bad ones apart
        waitFor(() -> MarketingTest.rows(list(R.id.zhuye_jigouketang)).getCount() == 4);
        assertEquals("全部 4  好评 2  中评 1  差评 1", text(R.id.zhuye_jigouketang, R.id.commen_num));
        clickTab(R.id.zhuye_jigouketang, 1);
        // Tab 1 of the org host keeps its two good comments, while the bad one shows separately in
        // the org-teacher host.
        waitFor(() -> texts(list(R.id.zhuye_jigouketang), R.id.comment_name).equals(List.of("王女士", "郑女士")));
        waitFor(() -> texts(list(R.id.zhuye_jigoulaoshi), R.id.comment_content).equals(List.of("老师迟到了。")));
    }

    @Test
    public void aReplyAndALikeAreStoredAndShown() {
        ListView all = list(R.id.zhuye_jigouketang);
        waitFor(() -> all.getAdapter() != null && MarketingTest.rows(all).getCount() == 4);
        // Row 1 starts with no praise; the store's praise count is taken next so the increase can
        // be checked.
        assertEquals("赞 0", texts(all, R.id.comment_praise).get(1));
        int praises = server.store().table("commentPraises").size();

        // The click goes to a freshly built row view. Since texts rebuilds rows on each read, the
        // wait sees the updated count once the like is stored.
        MarketingTest.rows(all).getView(1, null, all).findViewById(R.id.comment_praise).performClick();
        waitFor(() -> "赞 1".equals(texts(all, R.id.comment_praise).get(1)));
        assertEquals(praises + 1, server.store().table("commentPraises").size());

        MarketingTest.rows(all).getView(2, null, all).findViewById(R.id.comment_reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_send).performClick();
        // Sending with an empty field must leave the reply dialog showing.
        assertTrue("an empty reply keeps the dialog open", dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("抱歉，已经处理。");
        dialog.findViewById(R.id.btn_send).performClick();
        // A reply is shown in row 2 as the replier's name, a colon and the text.
        waitFor(() -> "晨光张校长：抱歉，已经处理。".equals(texts(all, R.id.comment_replies).get(2)));
        // Row 2's comment has id "3" in the store, and exactly one reply must be stored against
        // it.
        assertEquals(1, server.store().list("commentReplies", r -> "3".equals(Store.str(r, "commentId"))).size());
    }
}
