/*
 * One month of the sign-in calendar, holding a year, a month and a list of Date values. It is
 * Serializable, so it can be passed whole in a Bundle or Intent extra.
 */
package com.cyrorel.jzsyhz.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One month of the sign-in calendar; month is 1 to 12.
 */
public class CalendarMonthEntity implements Serializable {

    private int year;
    private int month;
    private List<Date> days;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public List<Date> getDays() {
        return days;
    }

    public void setDays(List<Date> days) {
        this.days = days;
    }
}
