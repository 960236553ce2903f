/*
 * A mutable calendar date with 1-based months, unlike Calendar's 0-based ones, plus static helpers
 * for leap years, month lengths and signed day differences. add and subtract change the fields in
 * place; the field codes are Calendar.YEAR, Calendar.MONTH, or 3 for days, and any other code does
 * nothing.
 */
package pl.sylafen.daylight;

import java.util.Calendar;

public class SimpleDate
{
	public int day;
	public int month;
	public int year;

	public SimpleDate()
	{
		Calendar cal = Calendar.getInstance();
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH) + 1;
		this.day = cal.get(Calendar.DAY_OF_MONTH);
	}

	public SimpleDate(int year, int month, int day)
	{
		this.set(year, month, day);
	}

	public static int daysInMonth(int year, int month)
	{
		int[] monthsInNormalYear = {31,28,31,30,31,30,31,31,30,31,30,31};
		int[] monthsInLeapYear = {31,29,31,30,31,30,31,31,30,31,30,31};
		return isLeapYear(year) ? monthsInLeapYear[month - 1] : monthsInNormalYear[month - 1];
	}

	/**
	 * Positive when b is later, negative when earlier. It walks from the earlier date: each year
	 * boundary adds the days left in that year plus one to reach January 1, and the day-of-year
	 * difference finishes. From December 31 to January 2 of the next year: 0 + 1 reaches January
	 * 1, then 2 - 1 adds 1, total 2.
	 */
	public static int daysBetween(SimpleDate a, SimpleDate b)
	{
		int y, m, d, dir;
		int endYear, endMonth, endDay;
		if ((a.year * 365 + a.month * 30 + a.day) <= (b.year * 365 + b.month * 30 + b.day))
		{
			y = a.year;
			m = a.month;
			d = a.day;
			endYear = b.year;
			endMonth = b.month;
			endDay = b.day;
			dir = 1;
		} else
		{
			endYear = a.year;
			endMonth = a.month;
			endDay = a.day;
			y = b.year;
			m = b.month;
			d = b.day;
			dir = -1;
		}
		int daysCount = 0;

		while (y < endYear)
		{
			daysCount += daysRemainingInYear(y, m, d) + 1;
			d = 1;
			y++;
			m = 1;
		}

		if (y == endYear)
		{
			daysCount += dayOfYear(endYear, endMonth, endDay) - dayOfYear(y, m, d);
		}

		return dir * daysCount;
	}

	public static boolean isLeapYear(int y)
	{
		if (y % 4 == 0 && (y % 100 != 0 || y % 400 == 0))
			return true;
		else
			return false;
	}

	private static int dayOfYear(int year, int month, int day)
	{
		int result = 0;
		for (int i = 1; i < month; i++) result += daysInMonth(year, i);
		return result + day;
	}

	private static int daysRemainingInYear(int year, int month, int day)
	{
		int result = 0;
		for (int i = 12; i > month; i--) result += daysInMonth(year, i);
		return (daysInMonth(year, month) - day + result);
	}

	public void set(int year, int month, int day)
	{
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public void add(int step, int field)
	{
		switch (field)
		{
			case Calendar.YEAR:
				this.year += step;
				break;
			case Calendar.MONTH:
				while (step > 11)
				{
					step -= 12;
					add(1, Calendar.YEAR);
				}
				this.month += step;
				if (this.month > 12)
				{
					this.month -= 12;
					add(1, Calendar.YEAR);
				}
				break;
			case 3: // days
				// Whole months are consumed while step exceeds the days left; day 0 makes the next
				// counted step land on day 1. January 30 plus 5: 1 day is left in January, so step
				// 4 from February day 0 gives February 4.
				while (step > (daysInMonth(this.year, this.month) - this.day))
				{
					step -= (daysInMonth(this.year, this.month) - this.day);
					add(1, Calendar.MONTH);
					this.day = 0;
				}
				this.day += step;
				break;
		}
	}

	public void subtract(int step, int field)
	{
		switch (field)
		{
			case Calendar.YEAR:
				this.year -= step;
				break;
			case Calendar.MONTH:
				while (step > 11)
				{
					step -= 12;
					subtract(1, Calendar.YEAR);
				}
				this.month -= step;
				if (this.month < 1)
				{
					this.month += 12;
					subtract(1, Calendar.YEAR);
				}
				break;
			case 3: // days
				// Walks back a month at a time, restarting on its last day: March 3 minus 5 in a
				// non-leap year spends 3 days reaching February 28 with step 2 left, giving
				// February 26.
				while (step > (this.day - 1))
				{
					step -= this.day;
					subtract(1, Calendar.MONTH);
					this.day = daysInMonth(year, this.month);
				}
				this.day -= step;
				break;
		}
	}
}
