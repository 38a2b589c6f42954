/*
 * A bottom popup with year, month and day wheels for choosing a date between a lower and an upper
 * bound. The constructor only builds the window and layout. Callers then set bounds with
 * setMinDate/setMaxDate and a start date with setDate, and must call init() to fill the wheels and
 * attach their listeners. currentDate is the shared working date: the wheel listeners and
 * setYear/setMonth/setDay write into it, and initMonths/initDays read it to decide which months
 * and days fall inside the bounds. Picking a year rebuilds the month and day wheels, picking a
 * month rebuilds the day wheel, and OK hands the zero-padded selection to OnBirthListener.
 */
package com.pridezo.platformemp.common.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridezo.platformemp.R;
import com.pridezo.platformemp.common.widgets.wheel.OnWheelChangedListener;
import com.pridezo.platformemp.common.widgets.wheel.OnWheelScrollListener;
import com.pridezo.platformemp.common.widgets.wheel.WheelScreenUtils;
import com.pridezo.platformemp.common.widgets.wheel.WheelView;
import com.pridezo.platformemp.common.widgets.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles its own OK and cancel clicks through onClick, registered on both buttons in initpopup.
 */
public class BirthPopupWindow extends PopupWindow
		implements View.OnClickListener {
	//上文字
	TextView textView;
	/**
	 * Receives the result on OK; while it is null, OK neither reports anything nor closes the
	 * popup.
	 */
	private OnBirthListener onBirthListener;
	protected View mRootView;
	private Context context;
	//确定按钮
	Button okbutton;
	//取消按钮
	Button cancelbutton;
	private ArrayWheelAdapter<String> mYearAdapter;
	private ArrayWheelAdapter<String> mMonthAdapter;
	private ArrayWheelAdapter<String> mDaydapter;
	private ArrayList<String> arry_years = new ArrayList();
	private ArrayList<String> arry_months = new ArrayList();
	private ArrayList<String> arry_days = new ArrayList();
	/**
	 * Working date the wheels edit: setDate, setYear, setMonth and setDay move it, and initMonths
	 * and initDays read it to decide the month and day ranges.
	 */
	private Calendar currentDate;
	/**
	 * Both bounds start as the moment of construction, so unless they are replaced the year wheel
	 * holds only the current year.
	 */
	private Calendar minDate;
	private Calendar maxDate;

	/**
	 * Values last passed to setDate, used by init() to preselect the wheels; the year listener
	 * also updates currentYear.
	 */
	private int currentYear = 1;
	private int currentMonth = 1;
	private int currentDay = 1;

	/**
	 * Ends of the descending year list; minYear keeps 1950 only while minDate is null, because
	 * setMinDate, initYears and setYear copy the bound's year over it.
	 */
	private int maxYear;
	private int minYear=1950;
	/**
	 * Selected values as decimal strings, handed to the listener on OK; month and day stay
	 * unpadded until onClick pads them.
	 */
	private String selectYear;
	private String selectMonth;
	private String selectDay;
	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;

	/**
	 * Set by setDate, so init() keeps a caller's date instead of calling initData.
	 */
	private boolean issetdata=false;

	private LayoutInflater inflater;

	/**
	 * Only builds the window; the wheels stay empty until init() is called.
	 */
	public BirthPopupWindow(Context context) throws Exception {
		super(context);
		this.context = context;
		initpopup();
	}

	public void setTitleName(String name){
		this.textView.setText(name);
	}

	@SuppressLint("InflateParams")
	private void initpopup() {
		currentDate=Calendar.getInstance();
		maxDate=Calendar.getInstance();
		minDate=Calendar.getInstance();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.wheel, null, false);
		wvYear = (WheelView) mRootView.findViewById(R.id.id_province);
		wvMonth = (WheelView) mRootView.findViewById(R.id.id_city);
		textView = (TextView) mRootView.findViewById(R.id.wheeltitle);
		wvDay = (WheelView) mRootView.findViewById(R.id.id_area);
		okbutton = (Button) mRootView.findViewById(R.id.okwheelbutton);
		cancelbutton = (Button) mRootView.findViewById(R.id.cancelwheelbutton);
		okbutton.setOnClickListener(this);
		cancelbutton.setOnClickListener(this);
		// The root was inflated without a parent, so it has no layout params of its own and
		// full-size ones are set here.
		mRootView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 设置背景颜色变暗
		ColorDrawable dw = new ColorDrawable(0x60000000);
		// 设置背景
		setBackgroundDrawable(dw);
		// 设置弹出窗体的View
		this.setContentView(mRootView);
		// 设置弹出窗体的宽
		this.setWidth(WheelScreenUtils.getScreenWidth(context));
		// 设置弹出窗体的高
		this.setHeight((int) (WheelScreenUtils.getScreenHeight(context) / 2.5));
		// 设置弹出窗体可获取焦点、外部可点击
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		// 设置弹出窗体动画效果

		this.setAnimationStyle(R.style.popwin_anim_upDown_style);
		this.update();

	}

	/**
	 * Must run after the bounds and any setDate call, because the lists and preselected indexes
	 * are computed from them.
	 */
	public void init() {
		if(issetdata == false) {
			initData();
		}
		// Order matters: setYear writes the year into currentDate before initMonths reads it, and
		// setMonth writes the month before initDays reads it. E.g. bounds 2000-03-15 to 2024-06-10
		// with date 2024-05-20 give years 2024..2000 at index 0, months 1..6 at index 4, and days
		// 1..31 at index 19.
		initYears();
		mYearAdapter = new ArrayWheelAdapter<String>(
				context, arry_years,setYear(currentYear));
		wvYear.setVisibleItems(5);
		wvYear.setViewAdapter(mYearAdapter);
		wvYear.setCurrentItem(setYear(currentYear));

		initMonths();
		mMonthAdapter = new ArrayWheelAdapter<String>(context,
				arry_months,setMonth(currentMonth));
		wvMonth.setVisibleItems(5);
		wvMonth.setViewAdapter(mMonthAdapter);
		wvMonth.setCurrentItem(setMonth(currentMonth));

		initDays();

		mDaydapter = new ArrayWheelAdapter<String>(context, arry_days,setDay(currentDay));
		wvDay.setVisibleItems(5);
		wvDay.setViewAdapter(mDaydapter);
		wvDay.setCurrentItem(setDay(currentDay));

		wvYear.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Reads the year text from the adapter; the month and day wheels are then rebuilt
				// from currentDate and jump back to their first entry.
				String currentText=(String)mYearAdapter.getItemText(wheel.getCurrentItem());

				selectYear=currentText;
				setTextviewColor(currentText, mYearAdapter);

				currentYear=Integer.parseInt(currentText);
				setYear(currentYear);

				/*月处理*/
				initMonths();
				// The month list is rebuilt only after setYear, because its bounds depend on
				// whether currentDate's year matches minDate's or maxDate's year.
				mMonthAdapter = new ArrayWheelAdapter<String>(context,
						arry_months,0);
				wvMonth.setVisibleItems(5);
				wvMonth.setViewAdapter(mMonthAdapter);
				wvMonth.setCurrentItem(0);


				// Moves currentDate to the first listed month before initDays, so the day range
				// uses that month's length; an exception while reading or parsing the item is
				// printed and the rebuild carries on.
				try {
					setMonth(Integer.parseInt(mMonthAdapter.getItemText(wvMonth.getCurrentItem()).
							toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				initDays();
				mDaydapter = new ArrayWheelAdapter<String>(context, arry_days,0);
				wvDay.setVisibleItems(5);
				wvDay.setViewAdapter(mDaydapter);
				wvDay.setCurrentItem(0);
				// Also resets selectDay to the first listed day.
				try {
					setDay(Integer.parseInt(mDaydapter.getItemText(wvDay.getCurrentItem()).
							toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		wvYear.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

				// Recolors once scrolling settles, so the selected year shows black and the rest
				// gray.
				String currentText=(String)mYearAdapter.getItemText(wheel.getCurrentItem());
				setTextviewColor(currentText, mYearAdapter);
			}

		});

		wvMonth.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Does the same as the lower half of the year listener: moves currentDate to the
				// chosen month, then rebuilds the days from index 0.
				String currentText=(String)mMonthAdapter.getItemText(
						wheel.getCurrentItem());
				selectMonth=currentText;
				setTextviewColor(currentText, mMonthAdapter);
				try {
					setMonth(Integer.parseInt(mMonthAdapter.getItemText(wvMonth.getCurrentItem()).
							toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				initDays();
				mDaydapter = new ArrayWheelAdapter<String>(context, arry_days,0);
				wvDay.setVisibleItems(5);
				wvDay.setViewAdapter(mDaydapter);
				wvDay.setCurrentItem(0);
				try {
					setDay(Integer.parseInt(mDaydapter.getItemText(wvDay.getCurrentItem()).
							toString()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		wvMonth.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {

				String currentText=(String)mMonthAdapter.getItemText(wheel.getCurrentItem());
				setTextviewColor(currentText, mMonthAdapter);
			}
		});

		wvDay.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Day changes only record selectDay; currentDate's day is left as it was.
				String currentText=(String)mDaydapter.getItemText(wheel.getCurrentItem());
				setTextviewColor(currentText, mDaydapter);
				selectDay=currentText;
			}
		});
		wvDay.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText=(String)mDaydapter.getItemText(wheel.getCurrentItem());
				setTextviewColor(currentText, mDaydapter);
			}
		});
	}

	/**
	 * Fills years from maxYear down to minYear, so index 0 is the newest year; e.g. bounds 1950
	 * and 2024 give 75 entries.
	 */
	public void initYears() {
		arry_years.clear();
		if (minDate!=null) {
			minYear=minDate.get(Calendar.YEAR);
		}
		if (maxDate!=null) {
			maxYear=maxDate.get(Calendar.YEAR);
		}
		for (int i=maxYear;i>=minYear;i--) {
			arry_years.add(i+"");
		}
	}

	/**
	 * Months run 1..12, cut to minDate's or maxDate's month only when currentDate lies in that
	 * bound's year; the +1 turns Calendar's zero-based month into 1..12.
	 */
	public void initMonths() {
		arry_months.clear();
		int minMonth=1;
		if (minDate!=null) {
			if (minDate.get(Calendar.YEAR)==currentDate.get(Calendar.YEAR)) {
				minMonth=minDate.get(Calendar.MONTH)+1;
			}
		}
		int maxMonth=12;
		if (maxDate!=null) {
			if (maxDate.get(Calendar.YEAR)==currentDate.get(Calendar.YEAR)) {
				maxMonth=maxDate.get(Calendar.MONTH)+1;
			}
		}
		for (int i=minMonth;i<=maxMonth;i++) {
			arry_months.add(i+"");
		}
	}
	/**
	 * Days run up to the length of currentDate's month, cut at minDate's or maxDate's day only
	 * when currentDate is in that bound's month; e.g. February 2024 with no cut gives 1..29.
	 */
	public void initDays() {
		arry_days.clear();
		int minDay=1;
		if (minDate!=null) {
			if (minDate.get(Calendar.YEAR)==currentDate.get(Calendar.YEAR)&&minDate.get(Calendar.MONTH)==currentDate.get(Calendar.MONTH)) {
				minDay=minDate.get(Calendar.DATE);
			}
		}
		int maxDay = currentDate.getActualMaximum(Calendar.DATE);
		if (maxDate!=null) {
			if (maxDate.get(Calendar.YEAR)==currentDate.get(Calendar.YEAR)&&maxDate.get(Calendar.MONTH)==currentDate.get(Calendar.MONTH)) {
				maxDay=maxDate.get(Calendar.DATE);
			}
		}
		for (int i=minDay;i<=maxDay;i++) {
			arry_days.add(i+"");
		}
	}

	public void setBirthdayListener(OnBirthListener onBirthListener) {
		this.onBirthListener = onBirthListener;
	}

	// 接口
	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}

	/**
	 * Pads month and day to two digits, so "5" becomes "05" and "12" stays; the padded text parses
	 * back to the same number, so a second OK does not pad it again.
	 */
	@Override
	public void onClick(View v) {
		if (v == okbutton) {
			if (onBirthListener != null) {
				if (Integer.parseInt(selectMonth) < 10) {
					selectMonth = "0" + Integer.parseInt(selectMonth);
				}
				if (Integer.parseInt(selectDay) < 10) {
					selectDay = "0" + Integer.parseInt(selectDay);
				}
				onBirthListener.onClick(selectYear, selectMonth, selectDay);
				dismiss();
			}
		} else if (v == cancelbutton) {
			dismiss();
		}
	}

	/**
	 * Colors each adapter view black when its text equals the given item and gray otherwise; only
	 * the views returned by getTestViews are touched.
	 */
	public void setTextviewColor(String currentItemText,
									ArrayWheelAdapter<String> adapter) {
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textView = (TextView) arrayList.get(i);
			currentText = textView.getText().toString();
			if (currentItemText.equals(currentText)) {
				textView.setTextColor(context.getResources().getColor(
						R.color.black));
			} else {
				textView.setTextColor(context.getResources().getColor(
						R.color.gray));
			}
		}
	}

	public int getYear() {
		return currentDate.get(Calendar.YEAR);
	}

	/**
	 * Calendar months are zero-based, so one is added.
	 */
	public int getMonth() {
		return currentDate.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return currentDate.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Feeds currentDate's own fields through setDate, which also marks the date as set.
	 */
	public void initData() {
		setDate(getYear(),getMonth(),getDay());
	}

	/**
	 * Takes a one-based month; the values are stored without being checked against the bounds.
	 */
	public void setDate(int currentYear,int currentMonth,int currentDay) {
		selectYear=currentYear+"";
		selectMonth=currentMonth+"";
		selectDay=currentDay+"";
		issetdata = true;
		this.currentYear=currentYear;
		this.currentMonth=currentMonth;
		this.currentDay=currentDay;
		this.currentDate.set(Calendar.YEAR, currentYear);
		this.currentDate.set(Calendar.MONTH, currentMonth-1);
		this.currentDate.set(Calendar.DAY_OF_MONTH, currentDay);
	}

	/**
	 * Returns the year's index in the descending list, which is maxYear minus the year: with
	 * maxYear 2024, the year 2020 gives 4. A year outside the range returns the list length.
	 */
	public int setYear(int currentYear) {
		selectYear=currentYear+"";
		this.currentDate.set(Calendar.YEAR, currentYear);
		if (minDate!=null) {
			minYear=minDate.get(Calendar.YEAR);
		} else if (maxDate!=null) {
			maxYear=maxDate.get(Calendar.YEAR);
		}
		int current=0;

		for (int i=maxYear;i>=minYear;i--) {
			if (i==currentYear) {
				return current;
			}
			current++;
		}
		return current;
	}
	public int setMonth(int currentMonth) {
		selectMonth=currentMonth+"";
		int day=this.currentDate.get(Calendar.DAY_OF_MONTH);
		// Setting day 1 before the month stops a long day from rolling into the next month; the
		// old day is then clamped, so March 31 moved to February 2024 becomes February 29.
		this.currentDate.set(Calendar.DAY_OF_MONTH, 1);
		this.currentDate.set(Calendar.MONTH, currentMonth-1);
		this.currentDate.set(Calendar.DAY_OF_MONTH,
				Math.min(day, this.currentDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
		int minMonth=1;
		if (minDate!=null) {
			if (minDate.get(Calendar.YEAR)==currentDate.get(Calendar.YEAR)) {
				minMonth=minDate.get(Calendar.MONTH)+1;
			}
		}
		// The index is currentMonth minus the first listed month, or 0 when the month lies below
		// it; e.g. minMonth 3 and month 5 give 2.
		int current=0;
		for (int i=minMonth;i<=currentMonth;i++) {
			if (currentMonth==i) {
				return current;
			}
			current++;
		}
		return current;
	}
	/**
	 * The index is currentDay minus the first listed day, or 0 when the day lies below it; the day
	 * is written into currentDate without clamping.
	 */
	public int setDay(int currentDay) {
		selectDay=currentDay+"";
		this.currentDate.set(Calendar.DATE, currentDay);
		int minDay=1;
		if (minDate!=null) {
			if (minDate.get(Calendar.YEAR)==currentDate.get(Calendar.YEAR)&&minDate.get(Calendar.MONTH)==currentDate.get(Calendar.MONTH)) {
				minDay=minDate.get(Calendar.DATE);
			}
		}
		int current=0;
		for (int i=minDay;i<=currentDay;i++) {
			if (currentDay==i) {
				return current;
			}
			current++;
		}
		return current;
	}

	public int getMinYear() {
		return minYear;
	}

	/**
	 * Only lasts while minDate is null, because initYears and setYear overwrite minYear from
	 * minDate.
	 */
	public void setMinYear(int minYear) {
		this.minYear = minYear;
	}

	public Calendar getMinDate() {
		return minDate;
	}

	/**
	 * Passing null keeps the previous minYear, which then acts as the lower year bound.
	 */
	public void setMinDate(Calendar minDate) {
		this.minDate = minDate;
		if (minDate!=null) {
			minYear=minDate.get(Calendar.YEAR);
		}
	}

	public Calendar getMaxDate() {
		return maxDate;
	}

	/**
	 * maxYear is copied here so that setYear can compute indexes from it; passing null keeps the
	 * previous value.
	 */
	public void setMaxDate(Calendar maxDate) {
		this.maxDate = maxDate;
		if (maxDate!=null) {
			maxYear=maxDate.get(Calendar.YEAR);
		}
	}

	/**
	 * Only hides the day wheel; selectDay is still passed to the listener on OK.
	 */
	public void setWvDayGone(){
		wvDay.setVisibility(View.GONE);
	}
}
