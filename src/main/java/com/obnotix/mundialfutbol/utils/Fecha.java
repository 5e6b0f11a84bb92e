/*
 * Date helpers built on SimpleDateFormat with the default locale and time zone. They format today,
 * parse fixed patterns, compare days, build a strip of days around today, count down to a fixed
 * start moment and list the tournament's match days. Each method handles parse failures its own
 * way, returning 0, the current date or null.
 */
package com.obnotix.mundialfutbol.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@SuppressLint("SimpleDateFormat")
public class Fecha {

	/**
	 * 86,400,000 ms; the product stays within int range before it widens to long.
	 */
	static final long MILLSECS_PER_DAY = 24 * 60 * 60 * 1000;

	/**
	 * Slot 0 is empty because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so that
	 * value indexes this array directly.
	 */
	public static String[] diaSemana = { "", "Domingo", "Lunes", "Martes",
			"Mi???rcoles", "Jueves", "Viernes", "S???bado" };

	public static List<String> getFechas(int size, String strDateFormat) {

		List<String> fechas = new ArrayList<String>();

		DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
		Calendar cal = Calendar.getInstance();

		Date now = new Date();
		cal.setTime(now);

		// The strip starts three days before today, and each later entry moves one day forward, so
		// size 7 covers today minus three through today plus three. Each entry is the weekday
		// name, a newline, then the date in strDateFormat.
		cal.add(Calendar.DAY_OF_YEAR, -3);

		for (int i = 0; i < size; i++) {
			if (i >= 1) {
				cal.add(Calendar.DAY_OF_YEAR, 1);
			}

			String textFecha = diaSemana[cal.get(Calendar.DAY_OF_WEEK)] + "\n"
					+ dateFormat.format(cal.getTime());
			fechas.add(textFecha);
		}

		return fechas;
	}

	/**
	 * Gives the sign of comparing the two days at midnight. If either string fails to parse as
	 * yyyy-MM-dd, the result is 0, the same as for equal dates.
	 */
	public static int compareFechas(String fecha1, String fecha2) {
		int resultado = 0;
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    Date date1;
		try {
			date1 = sdf.parse(fecha1);
		
	    Date date2 = sdf.parse(fecha2);

	    resultado = date1.compareTo(date2);
	    
		} catch (ParseException e) {			
			e.printStackTrace();
		}
	    
		return resultado;
	}
	
	public static String getYYYYMMDDsinguion() {

		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		Calendar cal = Calendar.getInstance();

		Date now = new Date();
		cal.setTime(now);

		return dateFormat.format(cal.getTime());

	}
	
	public static String getYYYMMDD() {

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();

		Date now = new Date();
		cal.setTime(now);

		return dateFormat.format(cal.getTime());

	}
	
	public static String getDDMM() {

		DateFormat dateFormat = new SimpleDateFormat("dd/MM");

		Calendar cal = Calendar.getInstance();

		Date now = new Date();
		cal.setTime(now);

		return dateFormat.format(cal.getTime());

	}
	
	public static String getHoy(String strDateFormat) {

		DateFormat dateFormat = new SimpleDateFormat(strDateFormat);

		Calendar cal = Calendar.getInstance();

		Date now = new Date();
		cal.setTime(now);

		return dateFormat.format(cal.getTime());

	}
	
	public static Date getDatebyYYYMMDD(String dateInString)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = format.parse(dateInString);
		} catch (ParseException e) {
			// An unparseable string falls back to the current moment rather than null.
			date = new Date();
			e.printStackTrace();
		}
		
		return date;
		
	}

	public static Date getDatebyDDMMYYYY(String dateInString)
	{
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy"); 
		// Stays null when the string does not parse. isMas7Dias dereferences this result, so its
		// input must be dd-MM-yyyy.
		Date date = null;
		try {
			date = formatter.parse(dateInString);
		} catch (ParseException e) {			
			e.printStackTrace();
		}  
		
		return date;
		
	}
	
	public static String getDDMMYYY(Date date) {

		DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

		Calendar cal = Calendar.getInstance();

		cal.setTime(date);

		return dateFormat.format(cal.getTime());

	}
	
	public static String getdiaSemana(Date date)
	{
		 DateFormatSymbols symbols = new DateFormatSymbols(new Locale("es"));  
		  String[] dayNames = symbols.getWeekdays();
		  
		  GregorianCalendar cal = new GregorianCalendar();
		  
		  cal.setTime(date);
		 
		 return dayNames[cal.get(Calendar.DAY_OF_WEEK)];
	}
	
	public static Boolean isMas7Dias(String fechaInString)
	{
		Calendar cal = Calendar.getInstance();
		Date date = Fecha.getDatebyDDMMYYYY(fechaInString);
		Date now = new Date();
		cal.setTime(now);
		
		
		// The parsed date is midnight, so the gap to now falls short of whole days and integer
		// division truncates. A date seven calendar days ahead, checked at noon, is 6.5 days away,
		// giving 6 and so false; eight calendar days ahead gives 7.5, then 7, then true.
		long diff = (date.getTime() - now.getTime() ) / MILLSECS_PER_DAY;		
		
		return diff > 6;
	}
	
	public static List<Integer> getCuentaAtras() {
		
		List<Integer> cuenta = new ArrayList<Integer>();
		
		final Date hoy = new Date();		
		final Calendar calendar = new GregorianCalendar(2014, Calendar.JUNE, 12, 22, 00);
		final Date fecha = new Date( calendar.getTimeInMillis() );
		
		long diff = fecha.getTime() - hoy.getTime();
		
		// Splits the gap into days, hours, minutes and seconds, passing each remainder on:
		// 90,061,000 ms gives 1, 1, 1, 1. Once the moment has passed, the gap is negative and
		// division truncates toward zero, so every part is zero or negative.
		cuenta.add(0, (int) (diff / MILLSECS_PER_DAY));
		diff = diff - (cuenta.get(0) * MILLSECS_PER_DAY);
		
		cuenta.add(1, (int) (diff / (1000 * 60 * 60)));
		diff = diff - (cuenta.get(1) * (1000* 60 * 60));
		
		cuenta.add(2, (int) (diff / (1000 * 60) ));
		diff = diff - (cuenta.get(2) * (1000 * 60));
		
		cuenta.add(3, (int) (diff / 1000 ));			
				
		return cuenta;

	}

	
	public static List<String> getFechasMundial(){
		
		List<String> listFechaFuera = new ArrayList<String>();		
		listFechaFuera.add("2014-06-27");
		listFechaFuera.add("2014-07-02");
		listFechaFuera.add("2014-07-03");
		listFechaFuera.add("2014-07-06");
		listFechaFuera.add("2014-07-07");
		listFechaFuera.add("2014-07-10");
		listFechaFuera.add("2014-07-11");
		
		List<String> list = new ArrayList<String>();
        Calendar calendar = new GregorianCalendar(2014, Calendar.JUNE, 12);                

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Walks 32 consecutive days from the start day and drops the seven excluded ones, all
        // inside that span, leaving 25 yyyy-MM-dd strings in order.
        for(int i =0 ; i<32 ; i++)
        {
        	String fecha = dateFormat.format(calendar.getTime());
        	        	
        	if(!listFechaFuera.contains(fecha)){list.add(fecha);}

            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }   
        
        return list;
		
	}

}
