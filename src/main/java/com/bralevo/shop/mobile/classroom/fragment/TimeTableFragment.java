/*
 * Runs the timetable screen: a month title, previous and next buttons, a ViewPager of
 * MonthFragment pages and a list of the selected day's courses. The pager has 10000 pages and
 * opens on the middle one, which is the current month, so every page's month is an offset from the
 * middle. The single DayKeBiaoOnClick built in initView goes to every page. A tapped day loads its
 * schedule, and a day of another month is stored in static selectedDate while the pager moves, so
 * the new page can highlight it. The pager height follows the number of calendar rows and changes
 * smoothly during swipes. On being shown again it posts "month_refresh", and a code-5
 * "day_refresh" reloads the day list.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.adapter.DayKebiaoAdapter;
import com.bralevo.shop.mobile.classroom.communication_module.bean.DayDate;
import com.bralevo.shop.mobile.classroom.communication_module.event.DayKeBiaoOnClick;
import com.bralevo.shop.mobile.classroom.communication_module.event.EventBusBean;
import com.bralevo.shop.mobile.classroom.communication_module.view.MyMonthRiLiViewPager;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringLinUtils;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 课表fragment
 */

public class TimeTableFragment extends MainFragment implements View.OnClickListener
{
    private TextView titleText;
    private RecyclerView recyclerView;
    /**
     * Index of the page now shown; kept in step by onPageSelected and used by the buttons and by
     * onDayClick to step one page.
     */
    private int pageSelected;
    /**
     * Page count; page totalPosition/2 (5000) is the current month, matching the offset
     * MonthFragment computes.
     */
    private int totalPosition = 10000;
    private MyMonthRiLiViewPager mViewpager;
    private MyViewPagerAdapter myViewPagerAdapter;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * calendar holds the current month. calendarCopy2 is the displayed month, calendarCopy3 is
     * scratch space for swipe math, and calendarCopy is not read in the code shown.
     */
    Calendar calendar;
    Calendar calendarCopy;
    Calendar calendarCopy2;
    Calendar calendarCopy3;
    /**
     * Pixel height of one calendar row and of the header; both are combined with handNum to size
     * the pager.
     */
    int geziHeight;
    int topHeight;
    List<DayDate.ListBean> mList = new ArrayList<>();
    DayKebiaoAdapter dayKebiaoAdapter;
    /**
     * Written by onDayClick and read and cleared by the next visible MonthFragment. It is static,
     * so it is shared by all instances.
     */
    public static String selectedDate;//fragment之间互传的日期参数
    String today;
    /**
     * Row count of the displayed month, the base height that swipe interpolation starts from.
     */
    private int handNum;
    /**
     * Last date passed to getDayDate through either callback, reloaded on "day_refresh".
     */
    String riQiStr;
    private LinearLayout ll_without_kecheng;
    DayKeBiaoOnClick dayKeBiaoOnClick;


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_month://上个月
                // Stops at page 0. Next month has no upper check; the pager's own handling of item
                // indexes applies there.
                if (pageSelected != 0)
                {
                    mViewpager.setCurrentItem(pageSelected - 1);
                }
                break;
            case R.id.back_next://下个月
                mViewpager.setCurrentItem(pageSelected + 1);
                break;
        }
    }

    @Override
    protected int layoutResId()
    {
        return R.layout.activity_timetable;
    }

    @Override
    protected void initView()
    {
        EventBus.getDefault().register(this);
        layout.findViewById(R.id.back_month).setOnClickListener(this);
        layout.findViewById(R.id.back_next).setOnClickListener(this);
        titleText = (TextView) layout.findViewById(R.id.title_text);
        mViewpager = (MyMonthRiLiViewPager) layout.findViewById(R.id.mViewpager);
        //日课表
        recyclerView = (RecyclerView) layout.findViewById(R.id.day_kebiao_recyclerview);
        ll_without_kecheng = (LinearLayout) layout.findViewById(R.id.ll_without_kecheng);

        //算日历高度。。
        calendar = Calendar.getInstance();//这个对象永远是当前月份，不变
        calendarCopy = Calendar.getInstance();
        calendarCopy2 = Calendar.getInstance();
        calendarCopy3 = Calendar.getInstance();

        today = sdf.format(calendar.getTime());
        calendar.set(Calendar.DAY_OF_MONTH, 1);//当月的一号为起始日期
        titleText.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
        handNum = StringLinUtils.hangNum(calendar);//获取行号，来计算日历高度
        // Both sizes scale with screen width. With a width of 750, topHeight = 92*750/750*9/10 =
        // 82 and geziHeight = (710/7)*9/10 = 101*9/10 = 90 in integer math, so 5 rows give 82 +
        // 450 + 25 = 557.
        topHeight = (92 * MyApplication.width / 750) * 9 / 10;//日历头部文字高度
        geziHeight = ((MyApplication.width - 40) / 7) * 9 / 10;//格子高
        mViewpager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, topHeight + (geziHeight * handNum) + 25));

        myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(myViewPagerAdapter);


        // Because the listener is added after this call, the first selection does not run
        // onPageSelected. calendarCopy2 stays at its initial getInstance() time, which is in the
        // current month, so onDayClick compares correctly from the start.
        pageSelected = totalPosition / 2;
        mViewpager.setCurrentItem(pageSelected);//默认展示本月日历
        mViewpager.addOnPageChangeListener(onPageChangeListener);

        //点击日历后回调
        dayKeBiaoOnClick = new DayKeBiaoOnClick()
        {
            @Override
            public void onDayClick(String dateStr)
            {//点击日历某天的时候调用
                riQiStr = dateStr;
                // Loads the tapped day at once. The page switch below only moves the highlight,
                // because the new page sees selectedDate and does not call back.
                getDayDate(dateStr);
                String[] str = dateStr.split("-");
                // Compares the tapped "yyyy-MM-dd" with the displayed month. The same month clears
                // selectedDate; a later month goes to the next page and an earlier one to the
                // previous page. For example, with month 3 displayed, a tap on a month-4 date
                // steps +1. When the years differ, the year decides the direction.
                if (calendarCopy2.get(Calendar.YEAR) == Integer.parseInt(str[0]))
                {
                    if ((calendarCopy2.get(Calendar.MONTH) + 1) == Integer.parseInt(str[1]))
                    {
                        selectedDate = null;
                    } else if ((calendarCopy2.get(Calendar.MONTH) + 1) < Integer.parseInt(str[1]))
                    {
                        selectedDate = dateStr;
                        mViewpager.setCurrentItem(pageSelected + 1);
                    } else if ((calendarCopy2.get(Calendar.MONTH) + 1) > Integer.parseInt(str[1]))
                    {
                        selectedDate = dateStr;
                        mViewpager.setCurrentItem(pageSelected - 1);
                    }
                } else if (calendarCopy2.get(Calendar.YEAR) > Integer.parseInt(str[0]))
                {
                    selectedDate = dateStr;
                    mViewpager.setCurrentItem(pageSelected - 1);
                } else
                {
                    selectedDate = dateStr;
                    mViewpager.setCurrentItem(pageSelected + 1);
                }
            }

            @Override
            public void onTheOneDayDate(String dateStr)
            {//切换月份后调用，显示选中日期的日课表
                riQiStr = dateStr;
                getDayDate(dateStr);
            }
        };


        //日课表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置recyclerview布局方式为纵向布局
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        dayKebiaoAdapter = new DayKebiaoAdapter(getActivity(), mList);
        recyclerView.setAdapter(dayKebiaoAdapter);
    }

    /**
     * 日课表
     */
    void getDayDate(String dangQianRiQi)
    {
        // The dialog is dismissed in both callbacks, and on failure the list is emptied so that it
        // does not show stale courses.
        DialogUtil.showProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("yongHuId", app.getLoginUser().getYongHuId());
        params.put("dangQianRiQi", dangQianRiQi);
        params.put("keTangId", app.getKeTangId());
        HttpUtil.startHttp(getActivity(), HttpUtil.huoQuKeTangRiKeBiao, params, new HttpUtil.HttpCallBack()
        {
            @Override
            public void onOk(JSONObject json)
            {
                DialogUtil.dismissDialog();
                DayDate dayDate = GsonUtils.json2Bean(json.toString(), DayDate.class);
                mList.clear();
                if ("1".equals(dayDate.getCode()))
                {
                    // Marks the first item of each shiJianDuan value (0, 1 or 2) with showTitle,
                    // so each period gets one heading. For example, periods [0,0,1,2,2] mark the
                    // items at indexes 0, 2 and 3.
                    boolean isAnFirstShow = false;
                    boolean isPmFirstShow = false;
                    boolean isNmFirstShow = false;
                    List<DayDate.ListBean> dayList = dayDate.getList();
                    for (int i = 0; i < dayList.size(); i++)
                    {
                        if (!isAnFirstShow)
                        {
                            if (dayList.get(i).getShiJianDuan() == 0)
                            {
                                dayList.get(i).setShowTitle(true);
                                isAnFirstShow = true;
                            }
                        }
                        if (!isPmFirstShow)
                        {
                            if (dayList.get(i).getShiJianDuan() == 1)
                            {
                                dayList.get(i).setShowTitle(true);
                                isPmFirstShow = true;
                            }
                        }
                        if (!isNmFirstShow)
                        {
                            if (dayList.get(i).getShiJianDuan() == 2)
                            {
                                dayList.get(i).setShowTitle(true);
                                isNmFirstShow = true;
                            }
                        }
                    }
                    mList.addAll(dayDate.getList());
                }
                dayKebiaoAdapter.notifyDataSetChanged();
                // An empty result, including a code other than "1", swaps the list for the
                // no-course view; the list is scrolled back to the top in both cases.
                if (mList.size() == 0)
                {
                    recyclerView.setVisibility(View.GONE);
                    ll_without_kecheng.setVisibility(View.VISIBLE);
                } else
                {
                    recyclerView.setVisibility(View.VISIBLE);
                    ll_without_kecheng.setVisibility(View.GONE);
                }
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onFail()
            {
                DialogUtil.dismissDialog();
                mList.clear();
                dayKebiaoAdapter.notifyDataSetChanged();
                recyclerView.setVisibility(View.GONE);
                ll_without_kecheng.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData()
    {
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    class MyViewPagerAdapter extends FragmentPagerAdapter
    {

        public MyViewPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        /**
         * Each page gets the same shared callback and learns its month only from position and
         * totalPosition.
         */
        @Override
        public Fragment getItem(int position)
        {
            MonthFragment monthFragment = MonthFragment.newInstance(dayKeBiaoOnClick, position, totalPosition);
            return monthFragment;
        }

        @Override
        public int getCount()
        {
            return totalPosition;
        }

    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // Height changes smoothly from the current month's rows to the neighbour's rows. When
            // moving right, the target is page position+1. The rows removed from the height are
            // scrolhandNum*geziHeight*positionOffset, so with +1 row, a geziHeight of 90 and an
            // offset of 0.5, 45 px are added. A negative row difference shrinks the height in the
            // same way.
            if (mViewpager.isRight())
            {
                //                                               从左往右滑
                calendarCopy3.setTime(calendar.getTime());//设置为当前操作的月
                calendarCopy3.add(Calendar.MONTH, position - (totalPosition / 2) + 1);
                int scrolhandNum = StringLinUtils.hangNum(calendarCopy3) - handNum;
                float juli = 0f;
                if (scrolhandNum == 0){
                }else if (scrolhandNum > 0)
                {
                    juli = (scrolhandNum * geziHeight) - (scrolhandNum * geziHeight * (1 - positionOffset));
                } else
                {
                    juli = (scrolhandNum * geziHeight) - (scrolhandNum * geziHeight * (1 - positionOffset));
                }
                mViewpager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (topHeight + (geziHeight * handNum) + 25 + juli)));
            } else if (mViewpager.isLeft())
            {
                //                                              从右往左滑
                calendarCopy3.setTime(calendar.getTime());//设置为当前操作的月
                calendarCopy3.add(Calendar.MONTH, position - (totalPosition / 2));
                int scrolhandNum = StringLinUtils.hangNum(calendarCopy3) - handNum;
                float juli = 0f;
                if (scrolhandNum == 0){
                }else if (scrolhandNum > 0)
                {
                    juli = (scrolhandNum * geziHeight) - (scrolhandNum * geziHeight * positionOffset);
                } else
                {
                    juli = (scrolhandNum * geziHeight) - (scrolhandNum * geziHeight * positionOffset);
                }
                mViewpager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (topHeight + (geziHeight * handNum) + 25 + juli)));
            }
        }

        @Override
        public void onPageSelected(int position)
        {
            // Resets calendarCopy2 from the fixed current month and adds the page offset, so
            // repeated selections never pile up. handNum then becomes the base for the next
            // swipe's height.
            pageSelected = position;
            calendarCopy2.setTime(calendar.getTime());//设置为当前操作的月
            calendarCopy2.add(Calendar.MONTH, position - (totalPosition / 2));
            titleText.setText(calendarCopy2.get(Calendar.YEAR) + "年" + (calendarCopy2.get(Calendar.MONTH) + 1) + "月");
            handNum = StringLinUtils.hangNum(calendarCopy2);//获取行号，来计算日历高度
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };


    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Each time the screen is shown again, the month pages reload their course days through
        // their code-4 handler.
        if (!hidden)
        {
            //刷新月历
            EventBus.getDefault().post(new EventBusBean(4, "month_refresh"));
        }
    }

    public void onEvent(EventBusBean busBean)
    {
        // Only code 5 is handled; it reloads the schedule for the last requested date.
        if (busBean.getCode() == 5)
        {
            if ("day_refresh".equals(busBean.getMessage()))
            {//刷新当前日期的日课表
                getDayDate(riQiStr);
            }
            return;
        }

    }
}
