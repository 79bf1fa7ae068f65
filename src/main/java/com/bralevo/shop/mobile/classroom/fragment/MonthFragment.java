/*
 * Shows one month of a paged course calendar and reports which day should be shown in detail. The
 * page's month is the current month shifted by its pager position minus half the page count. On
 * creation and on a code-4 "month_refresh" event it loads that month's course days from the server
 * and hands them to MonthRiLiView. When the page becomes visible, setUserVisibleHint picks a day
 * to highlight: a date handed over in TimeTableFragment.selectedDate, today, the first course day
 * or the 1st. That day goes back through DayKeBiaoOnClick so the host can load its schedule.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.MontDate;
import com.bralevo.shop.mobile.classroom.communication_module.event.DayKeBiaoOnClick;
import com.bralevo.shop.mobile.classroom.communication_module.event.EventBusBean;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.LogUtils;
import com.bralevo.shop.mobile.classroom.utils.StringLinUtils;
import com.bralevo.shop.mobile.classroom.widget.MonthRiLiView;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MonthFragment extends MainFragment
{
    String today;
    Calendar calendar;
    /**
     * Course days of this month from the last successful load; replaced on each load and read when
     * choosing a default day.
     */
    List<MontDate.ListBean> mDateList = new ArrayList<>();
    MonthRiLiView monthRiliView;
    DayKeBiaoOnClick dayKeBiaoOnClick;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Page count of the host pager; half of it is the page that shows the current month.
     */
    int totalPosition;
    int position;
    /**
     * Current year and 0-based month, compared with theYear/theMonth to tell whether this page is
     * the current month.
     */
    int year;
    int month;
    /**
     * Year and 0-based month this page displays, fixed once initView has run.
     */
    int theYear;
    int theMonth;
    /**
     * First day of this page's month as "yyyy-MM-dd", selected when the month has no course days.
     */
    String theOneDay;
    /**
     * Stays true until the first setUserVisibleHint call. Until then the load callback skips
     * auto-selection and the visibility hint only clears the flag.
     */
    boolean isFirst = true;
    /**
     * Last value given to setUserVisibleHint; the load callback uses it to select today only on a
     * visible page.
     */
    boolean isVisible = true;

    /**
     * Passes the values through setters, not arguments, so they are held only in this instance's
     * fields.
     */
    public static MonthFragment newInstance(DayKeBiaoOnClick dayKeBiaoOnClick, int position, int totalPosition)
    {
        MonthFragment monthFragment = new MonthFragment();
        monthFragment.setDayKeBiaoOnClick(dayKeBiaoOnClick);
        monthFragment.setPosition(position);
        monthFragment.setTotalPosition(totalPosition);
        return monthFragment;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setDayKeBiaoOnClick(DayKeBiaoOnClick dayKeBiaoOnClick)
    {
        this.dayKeBiaoOnClick = dayKeBiaoOnClick;
    }

    public void setTotalPosition(int totalPosition)
    {
        this.totalPosition = totalPosition;
    }

    @Override
    protected int layoutResId()
    {
        return R.layout.fragment_month;
    }

    @Override
    protected void initView()
    {
        // When arguments exist, their values replace the ones set by newInstance.
        if (getArguments() != null)
        {
            dayKeBiaoOnClick = (DayKeBiaoOnClick) getArguments().getSerializable("dayKeBiaoOnClick");
            position = getArguments().getInt("position");
            totalPosition = getArguments().getInt("totalPosition");
        }
        calendar = Calendar.getInstance();
        // Moving to the 1st before adding months gives a calendar on the first day of the target
        // month. With totalPosition 10000, page 5000 is offset 0 (this month), page 5001 is next
        // month and page 4999 is last month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, position - (totalPosition / 2));
        // Subscribes onEvent for refresh requests; the destroy callbacks unsubscribe.
        EventBus.getDefault().register(this);
        today = sdf.format(Calendar.getInstance().getTime());
        theYear = calendar.get(Calendar.YEAR);
        theMonth = calendar.get(Calendar.MONTH);
        monthRiliView = (MonthRiLiView) layout.findViewById(R.id.month_rili_view);
        // Not a copy: this is the same Calendar object, so the next set also acts on the calendar
        // later given to the view and used for requests.
        Calendar theMonthCalendar = calendar;
        //当前的年月，用来判断本页是否为本月
        year = Calendar.getInstance().get(Calendar.YEAR);
        month = Calendar.getInstance().get(Calendar.MONTH);
        theMonthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        theOneDay = sdf.format(theMonthCalendar.getTime());
        monthRiliView.setOnItemClickListener(new MonthRiLiView.OnItemClickListener()
        {
            @Override
            public void OnItemClick(String dateStr)
            {
                // Forwards a tapped day to the host, which loads that day's schedule and may
                // switch pages.
                dayKeBiaoOnClick.onDayClick(dateStr);
            }
        });
        monthRiliView.setCalendar(calendar);
        getDate();
    }

    @Override
    protected void initData()
    {

    }

    public void onEvent(EventBusBean busBean)
    {
        // Only code 4 is handled here; all other codes are ignored.
        if (busBean.getCode() == 4)
        {
            if ("month_refresh".equals(busBean.getMessage()))
            {
                LogUtils.i("eventBus>>  " + busBean.getCode() + ">>" + busBean.getMessage());
                getDate();
            }
            return;
        }
    }

    void getDate()
    {
        // The progress dialog is dismissed in both onOk and onFail.
        DialogUtil.showProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("yongHuId", app.getLoginUser().getYongHuId());
        // The start and end of the requested range are both derived from this page's month
        // calendar.
        params.put("qiShiRiQi", StringLinUtils.kbStartTime(calendar));
        params.put("jieZhiRiQi", StringLinUtils.kbEndTime(calendar));
        params.put("keTangId", app.getKeTangId());
        LogUtils.i("获取月课表>>>>   " + HttpUtil.huoQuKeTangYueKeBiao + "?" + params.toString());
        HttpUtil.startHttp(getActivity(), HttpUtil.huoQuKeTangYueKeBiao, params, new HttpUtil.HttpCallBack()
        {
            @Override
            public void onOk(JSONObject json)
            {
                DialogUtil.dismissDialog();
                MontDate montDate = GsonUtils.json2Bean(json.toString(), MontDate.class);
                // Clearing first makes a refresh replace the old days. If the response code is not
                // "1", the view gets an empty list.
                mDateList.clear();
                if (montDate.getCode().equals("1"))
                {// 有数据
                    mDateList.addAll(montDate.getList());
                }
                monthRiliView.setList(mDateList);
                //这个月的日历赋值成功之后，若本页可见且为本月，选中今天并刷新日课表
                if (isFirst)
                {//第一个Fragment这里不执行
                } else if (isVisible)
                {
                    // Only the page of the current month auto-selects today after loading; the
                    // other pages wait for setUserVisibleHint.
                    if (year == theYear && month == theMonth)
                    {
                        if (today != null)
                        {
                            dayKeBiaoOnClick.onTheOneDayDate(today);
                            if (monthRiliView != null)
                            {
                                monthRiliView.setselectedDay(today);
                            }
                        }
                    }
                }

            }

            @Override
            public void onFail()
            {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Ends the subscription made in initView, so refresh events stop reaching a page whose
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Kept so that a load that finishes later knows whether this page is on screen.
        isVisible = isVisibleToUser;
        if (isFirst)
        {
            isFirst = false;
        } else if (isVisibleToUser)
        {//显示
            // A day tapped on another month's page was stored by the host before it switched to
            // this page. It is only highlighted here, because the host already loaded its
            // schedule.
            if (TimeTableFragment.selectedDate != null)
            {//点击了日历上其他月份的某天
                if (monthRiliView != null)
                {
                    monthRiliView.setselectedDay(TimeTableFragment.selectedDate);
                }
                // Cleared so that later page switches fall back to the default choice.
                TimeTableFragment.selectedDate = null;
            } else
            {
                if (year == theYear && month == theMonth)
                {//本月展示当天的日历和日课表
                    // Covers a call that arrives before initView has set today.
                    if (today == null)
                    {
                        Calendar calendar = Calendar.getInstance();
                        today = sdf.format(calendar.getTime());
                    }
                    if (monthRiliView != null)
                    {
                        if (dayKeBiaoOnClick != null)
                        {
                            dayKeBiaoOnClick.onTheOneDayDate(today);
                        }
                        monthRiliView.setselectedDay(today);
                    }
                } else if (monthRiliView != null)
                {
                    //其余月份：没有课程时选中1号，否则选中第一个有课程的日期
                    if (mDateList.size() == 0)
                    {
                        dayKeBiaoOnClick.onTheOneDayDate(theOneDay);
                        monthRiliView.setselectedDay(theOneDay);
                    } else
                    {
                        dayKeBiaoOnClick.onTheOneDayDate(mDateList.get(0).getRiQi());
                        monthRiliView.setselectedDay(mDateList.get(0).getRiQi());
                    }
                }
            }
        } else
        {//不显示
            if (monthRiliView != null)
            {
                // Redraws the calendar of a page that has left the screen.
                monthRiliView.setInvalidate();
            }
        }
    }
}
