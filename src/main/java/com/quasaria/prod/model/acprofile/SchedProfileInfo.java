/*
 * Holds the settings for one scheduled action as plain int and date fields. These cover a
 * recurrence code from the SCHED_ constants, a time of day, start and end dates, per-weekday and
 * per-month values, a day-of-month number, and reminder and notification settings. Every value is
 * reached through a getter and setter pair. reset zeroes each accessor-backed int and nulls both
 * dates, while destroy releases only the two dates. equals compares all of those values, with
 * dates matched by their string form, and hashCode mixes a subset of them so that equal objects
 * hash alike.
 */
package com.quasaria.prod.model.acprofile;

import org.exolab.castor.types.Date;

public class SchedProfileInfo
{
	/**
	 * Starts at SCHED_ACTION_DAILY (1), and miMinNumber starts at 1, but reset sets both to 0. A
	 * reset object therefore does not equal a newly constructed one.
	 */
	int miRecurrence = SCHED_ACTION_DAILY;
	/**
	 * Recurrence codes 1 to 8; inside this class only SCHED_ACTION_DAILY is referenced, as the
	 * starting value of miRecurrence.
	 */
	public static final int SCHED_ACTION_DAILY          = 1;
	public static final int SCHED_ACTION_WEEKLY         = 2;
	public static final int SCHED_ACTION_MONTHLY        = 3;
    public static final int SCHED_ACTION_NONE           = 4;
    public static final int SCHED_DAILY_EVERYSPECDAY    = 5;
    public static final int SCHED_DAILY_EVERYDAY        = 6;
    public static final int SCHED_MES_NOTIFY            = 7;
    public static final int SCHED_MES_REMINDER          = 8;

	/**
	 * Time-of-day parts, all starting at 0; equals and hashCode both include them.
	 */
	int miTimeH=0;
	int miTimeM=0;
	int miTimeS=0;

	/**
	 * Castor dates, where null means unset; sameDate counts two nulls as equal and a null against
	 * a non-null as different.
	 */
	Date mdStartDate=null;
	Date mdEndByDate=null;
	int miEveryDay=0;
    int miDayOrWeekday=0;
    int miNumWeeksRecurrence=0;
    /**
     * One int per weekday; equals compares each of them, but hashCode leaves them out.
     */
    int miSunday=0;
    int miMonday=0;
    int miTuesday=0;
    int miWednesday=0;
    int miThursday=0;
    int miFriday=0;
    int miSaturday=0;
    int miMonDaysNumber=0;
    /**
     * One int per month; equals compares each of them, and hashCode leaves them out as well.
     */
    int miJan=0;
    int miFeb=0;
    int miMar=0;
    int miApr=0;
    int miMay=0;
    int miJun=0;
    int miJul=0;
    int miAug=0;
    int miSep=0;
    int miOct=0;
    int miNov=0;
    int miDec=0;
    int miRemMes=0;
    int miNotMes=0;
    int miTypeOfMessage=0;
    /**
     * Backs two accessor pairs, getTimeRemin/setTimeRemin and getReminMinutes/setReminMinutes, so
     * a value written through either pair is read by both.
     */
    int miMinNumber=1;
    int miRemHour=0;
    int miRemMin=0;
    int miRemSec=0;
	
	public SchedProfileInfo()
	{
		
	}
	
	public int getTimeH() {
		return miTimeH;
	}
	public void setTimeH(int _timeH) {
		miTimeH = _timeH;
	}
	public int getTimeM() {
		return miTimeM;
	}
	public void setTimeM(int _timeM) {
		miTimeM = _timeM;
	}
	public int getTimeS() {
		return miTimeS;
	}
	public void setTimeS(int _timeS) {
		miTimeS = _timeS;
	}
	/**
	 * Reads the same field as getReminMinutes; equals compares it through this getter.
	 */
	public int getTimeRemin() {
		return miMinNumber;
	}
	public void setTimeRemin(int _timeRemin) {
		miMinNumber = _timeRemin;
	}
	public void setReminMinutes(int iMinNumber) {
		miMinNumber = iMinNumber;
	}
	public int getReminMinutes() {
		return miMinNumber;
	}
	public void setReminMes(int iType) {
		miRemMes = iType;
	}
	public int getReminMes() {
		return miRemMes;
	}
	public void setNotifyMes(int iType) {
		miNotMes = iType;
	}
	public int getNotifyMes() {
		return miNotMes;
	}
	public void setRecurrence(int iRecurrence) {
		miRecurrence = iRecurrence;
	}
	public int getRecurrence() {
		return miRecurrence;
	}
	public void setEveryDay(int iEveryDay) {
		miEveryDay = iEveryDay;
	}
	public int getEveryDay() {
		return miEveryDay;
	}
	public void setStartDate(Date dStartDate) {
		mdStartDate = dStartDate;
	}
	public Date getStartDate() {
		return mdStartDate;
	}
	public void setDayOrWeekday(int iDayOrWeekday) {
		miDayOrWeekday = iDayOrWeekday;
	}
	public int getDayOrWeekday() {
		return miDayOrWeekday;
	}
	public void setEndByDate(Date dEndByDate) {
		mdEndByDate = dEndByDate;
	}
	public Date getEndByDate() {
		return mdEndByDate;
	}
	public void setNumWeeksRecurrence(int iNumWeeksRecurrence) {
		miNumWeeksRecurrence = iNumWeeksRecurrence;
	}
	public int getNumWeeksRecurrence() {
		return miNumWeeksRecurrence;
	}
	public void setSunday(int iSunday) {
		miSunday = iSunday;
	}
	public int getSunday() {
		return miSunday;
	}
	public void setMonday(int iMonday) {
		miMonday = iMonday;
	}
	public int getMonday() {
		return miMonday;
	}
	public void setTuesday(int iTuesday) {
		miTuesday = iTuesday;
	}
	public int getTuesday() {
		return miTuesday;
	}
	public void setWednesday(int iWednesday) {
		miWednesday = iWednesday;
	}
	public int getWednesday() {
		return miWednesday;
	}
	public void setThursday(int iThursday) {
		miThursday = iThursday;
	}
	public int getThursday() {
		return miThursday;
	}
	public void setFriday(int iFriday) {
		miFriday = iFriday;
	}
	public int getFriday() {
		return miFriday;
	}
	public void setSaturday(int iSaturday) {
		miSaturday = iSaturday;
	}
	public int getSaturday() {
		return miSaturday;
	}
	public void setJan(int iJan) {
		miJan = iJan;
	}
	public void setFeb(int iFeb) {
		miFeb = iFeb;
	}
	public void setMar(int iMar) {
		miMar = iMar;
	}
	public void setApr(int iApr) {
		miApr = iApr;
	}
	public void setMay(int iMay) {
		miMay = iMay;
	}
	public void setJun(int iJun) {
		miJun = iJun;
	}
	public void setJul(int iJul) {
		miJul = iJul;
	}
	public void setAug(int iAug) {
		miAug = iAug;
	}
	public void setSep(int iSep) {
		miSep = iSep;
	}
	public void setOct(int iOct) {
		miOct = iOct;
	}
	public void setNov(int iNov) {
		miNov = iNov;
	}
	public void setDec(int iDec) {
		miDec = iDec;
	}
	public void setMonDaysNumber(int iMonDaysNumber) {
		miMonDaysNumber = iMonDaysNumber;
	}
	public int getDec() {
		return miDec;
	}
	public int getNov() {
		return miNov;
	}
	public int getOct() {
		return miOct;
	}
	public int getSep() {
		return miSep;
	}
	public int getAug() {
		return miAug;
	}
	public int getJul() {
		return miJul;
	}
	public int getJun() {
		return miJun;
	}
	public int getMay() {
		return miMay;
	}
	public int getApr() {
		return miApr;
	}
	public int getMar() {
		return miMar;
	}
	public int getFeb() {
		return miFeb;
	}
	public int getJan() {
		return miJan;
	}
	public int getMonDaysNumber() {
		return miMonDaysNumber;
	}
	public void setRemHour(int iHour) {
		miRemHour = iHour;
	}
	public int getRemHour() {
		return miRemHour;
	}
	public void setRemMin(int iRemMin) {
		miRemMin = iRemMin;
	}
	public int getRemMin() {
		return miRemMin;
	}
	public void setRemSec(int iRemSec) {
		miRemSec = iRemSec;
	}
	public int getRemSec() {
		return miRemSec;
	}
	
	/**
	 * Zeroes every int that has an accessor, including recurrence and the reminder minutes whose
	 * starting values are 1. It then nulls both dates, which leaves the object in a different
	 * state from a fresh instance.
	 */
	public void reset()
	{
		setTimeH(0);
		setTimeM(0);
		setTimeS(0);
		setRecurrence(0);
		setEveryDay(0);
		setDayOrWeekday(0);
		setReminMes(0);
		setNotifyMes(0);
		setTimeRemin(0);
		setNumWeeksRecurrence(0);
		setSunday(0);
		setMonday(0);
		setTuesday(0);
		setWednesday(0);
		setThursday(0);
		setFriday(0);
		setSaturday(0);
		setJan(0);
		setFeb(0);
		setMar(0);
		setApr(0);
		setMay(0);
		setJun(0);
		setJul(0);
		setAug(0);
		setSep(0);
		setOct(0);
		setNov(0);
		setDec(0);
		setMonDaysNumber(0);
		setRemHour(0);
		setRemMin(0);
		setRemSec(0);
		mdStartDate = null;
		mdEndByDate = null;
	}
        
    /**
     * Equal only when every accessor-backed int matches and both date pairs pass sameDate.
     */
    public boolean equals(Object obj)
    {
        // A null argument writes a message to standard output instead of a logger, then reports
        // not equal.
        if(obj == null)
        {
            System.out.println("SchedProfileInfo - got null for comparison against ");
            return false;
        }
        
        if(!(obj instanceof SchedProfileInfo))
        {
            return false;
        }
        
        SchedProfileInfo other = (SchedProfileInfo)obj;
        
        // The int comparisons short-circuit, so the two date string comparisons run only when all
        // ints already match.
        return (getTimeH() == other.getTimeH() && getTimeM() == other.getTimeM()
                && getTimeS() == other.getTimeS() && getRecurrence() == other.getRecurrence() 
                && getEveryDay() == other.getEveryDay() && getDayOrWeekday() == other.getDayOrWeekday() 
                && getReminMes() == other.getReminMes() && getNotifyMes() == other.getNotifyMes()
                && getTimeRemin() == other.getTimeRemin() && getNumWeeksRecurrence() == other.getNumWeeksRecurrence() 
                && getSunday() == other.getSunday() && getMonday() == other.getMonday()
                && getTuesday() == other.getTuesday() && getWednesday() == other.getWednesday()
                && getThursday() == other.getThursday() && getFriday() == other.getFriday()
                && getSaturday() == other.getSaturday() && getJan() == other.getJan()
                && getFeb() == other.getFeb() && getMar() == other.getMar()
                && getApr() == other.getApr() && getMay() == other.getMay()
                && getJun() == other.getJun() && getJul() == other.getJul()
                && getAug() == other.getAug() && getSep() == other.getSep()
                && getOct() == other.getOct() && getNov() == other.getNov()
                && getDec() == other.getDec() && getMonDaysNumber() == other.getMonDaysNumber()
                && getRemHour() == other.getRemHour() && getRemMin() == other.getRemMin()
                && getRemSec() == other.getRemSec()  
                
                && sameDate(getStartDate(), other.getStartDate())
                && sameDate(getEndByDate(), other.getEndByDate()));
    }

    /**
     * Uses recurrence, the time parts, everyDay, monDaysNumber and both dates, each of which
     * equals also checks, so equal objects get the same hash. For example, recurrence 1 and timeH
     * 8 give h = 31*1 + 8 = 39 after the second step.
     */
    public int hashCode()
    {
        int h = getRecurrence();
        h = 31 * h + getTimeH();
        h = 31 * h + getTimeM();
        h = 31 * h + getTimeS();
        h = 31 * h + getEveryDay();
        h = 31 * h + getMonDaysNumber();
        // Hashes the date's string form, matching how sameDate compares dates; a null date
        // contributes 0.
        h = 31 * h + (getStartDate() == null ? 0 : getStartDate().toString().hashCode());
        h = 31 * h + (getEndByDate() == null ? 0 : getEndByDate().toString().hashCode());
        return h;
    }

    /**
     * When either date is null, the reference test returns true only if both are null; otherwise
     * the dates are compared by their toString text.
     */
    private static boolean sameDate(Date a, Date b)
    {
        if(a == null || b == null)
        {
            return a == b;
        }
        return a.toString().equals(b.toString());
    }
        
    /**
     * Drops only the date references; the int settings keep their values.
     */
    public void destroy()
    {
        mdStartDate = null;
        mdEndByDate = null;
    }
}
