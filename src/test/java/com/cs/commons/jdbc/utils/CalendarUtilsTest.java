/*
 * Checks the CalendarUtils date helpers: building, shifting, reading fields, formatting, parsing,
 * range ends, day differences and weekdays. Months are 1-based both as arguments and as results.
 */
package com.cs.commons.jdbc.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.cs.commons.jdbc.JdbcLogException;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * CalendarUtils: 日期构建、加减、格式与区间
 */
public class CalendarUtilsTest {

	private static Date d(int y, int m, int day) {
		return CalendarUtils.newDate(y, m, day);
	}

	@Test
	public void datesAreBuiltShiftedFormattedAndParsed() throws JdbcLogException {
		// Adding one month to Jan 31 gives Feb 28 in 2023, held to the month's end. Two weeks add
		// 14 days, and getMonth gives 1 for January.
		Date t = CalendarUtils.newDateTime(2023, 1, 31, 13, 45, 10);
		assertEquals("2023-01-31 13:45:10", CalendarUtils.toString(t, "yyyy-MM-dd HH:mm:ss"));
		assertEquals(d(2023, 1, 31), CalendarUtils.newDate(t));
		assertEquals(d(2023, 2, 28), CalendarUtils.addSubMonth(d(2023, 1, 31), 1));
		assertEquals(d(2022, 1, 31), CalendarUtils.addSubYear(d(2023, 1, 31), -1));
		assertEquals(d(2023, 2, 14), CalendarUtils.addSubWeek(d(2023, 1, 31), 2));
		assertEquals(d(2023, 1, 30), CalendarUtils.addSubDate(d(2023, 1, 31), -1));
		assertEquals(2023, CalendarUtils.getYear(t));
		assertEquals(1, CalendarUtils.getMonth(t));
		assertEquals(31, CalendarUtils.getDayOfMonth(t));
		// Without a pattern, toDate parses and toString formats as yyyy-MM-dd, dropping the time.
		assertEquals(d(2023, 1, 31), CalendarUtils.toDate("2023-01-31"));
		assertEquals("2023-01-31", CalendarUtils.toString(t));
		assertEquals(d(2023, 1, 1), CalendarUtils.firstDayOfYear(t));
		assertEquals(d(2023, 12, 31), CalendarUtils.lastDayOfYear(t));
		assertEquals(d(2023, 1, 1), CalendarUtils.firstDayOfMonth(t));
		assertTrue(CalendarUtils.isLastDayOfMonth(t));
		assertTrue(CalendarUtils.dateBefore(d(2023, 1, 30), t));
		// dateEquals compares by day only, so a midnight value equals the 13:45:10 one.
		assertTrue(CalendarUtils.dateEquals(d(2023, 1, 31), t));
		try {
			// Text that does not fit the default pattern fails with a JdbcLogException whose cause
			// is the ParseException.
			CalendarUtils.toDate("31/01/2023");
			fail();
		} catch (JdbcLogException e) {
			assertTrue(e.getCause() instanceof java.text.ParseException);
		}
	}

	@Test
	public void betweenDaysCountsAcrossYearsBothWays() {
		// betweenDays is end minus start in days: 30 within January and 1 across New Year. From
		// 2023-03-01 to 2026-03-01 it is 1096, because Feb 2024 has 29 days; swapping the dates
		// gives the negative.
		assertEquals(30, CalendarUtils.betweenDays(d(2023, 1, 1), d(2023, 1, 31)));
		assertEquals(1, CalendarUtils.betweenDays(d(2023, 12, 31), d(2024, 1, 1)));
		assertEquals(365 + 366 + 365, CalendarUtils.betweenDays(d(2023, 3, 1), d(2026, 3, 1)));
		assertEquals(-(365 + 366 + 365), CalendarUtils.betweenDays(d(2026, 3, 1), d(2023, 3, 1)));
		assertEquals(366, CalendarUtils.daysOfYear(2024));
	}

	@Test
	public void monthEndsAndWeekdays() {
		// lastDayOfMonth and daysOfMonths both follow leap years: 29 for Feb 2024 and 28 for Feb
		// 2023.
		assertEquals(d(2024, 2, 29), CalendarUtils.lastDayOfMonth(d(2024, 2, 10)));
		assertEquals(29, CalendarUtils.daysOfMonths(2024, 2));
		assertEquals(28, CalendarUtils.daysOfMonths(2023, 2));
		// 2024-03-03 is a Sunday, 2024-03-04 a Monday, 2024-03-09 a Saturday
		assertEquals(7, CalendarUtils.getDayOfWeek(d(2024, 3, 3)));
		assertEquals(1, CalendarUtils.getDayOfWeek(d(2024, 3, 4)));
		// Saturday and Sunday count as weekend, Friday does not, and Monday is a working day.
		assertTrue(CalendarUtils.isWeekend(d(2024, 3, 9)));
		assertTrue(CalendarUtils.isWeekend(d(2024, 3, 3)));
		assertFalse(CalendarUtils.isWeekend(d(2024, 3, 8)));
		assertTrue(CalendarUtils.isWorkingDay(d(2024, 3, 4)));
	}
}
