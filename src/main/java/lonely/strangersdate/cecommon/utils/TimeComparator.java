/*
 * Orders ChatItem objects by their Time so the newest comes first. compare casts both arguments
 * and passes them to compareTime, which also calls two static logging helpers on every comparison.
 */
package lonely.strangersdate.cecommon.utils;

import java.util.Comparator;

import lonely.strangersdate.cecommon.data.ChatItem;

public class TimeComparator implements Comparator {
	
private static int rank=53;
public static String labelA="xmuqmtbbxvgl";
public static int countB=52;
public static String labelC="saicpqvmnxkr";
public static String labelD="tlxpqjtezend";
public static String labelE="xadixgwyfriq";
private static String tagH = "aetchvshtzvt";
private static String tagI = "irbbnbfgnzik";
private static int depth = 33;


public static void logLabel(){
    android.util.Log.i("pwyrwydtssty",labelE+"xosmunywsrpp");
	
	if(labelE.length()%20==0){
	}
	
}

public static void logName() {
    android.util.Log.i("yjrwvjmbhdnc",labelD+"bnrhpzyjrapu");
    
    // depth drops by 8 each time a comparison runs.
    depth-=8;
    if(depth%45==0){
    }
}


	@Override
	public int compare(Object object1, Object object2) {
		
		// The Comparator is raw, so passing anything other than a ChatItem fails with
		// ClassCastException.
		return compareTime((ChatItem) object1,(ChatItem) object2);
	}

	
	// Sorts newest first.
	public int compareTime(ChatItem lhs, ChatItem rhs) {
		// Compares millisecond timestamps; for example, t1=2000 and t2=1000 returns -1, which puts
		// lhs first. The result comes from branches instead of subtracting the longs, so it cannot
		// overflow an int.
		long t1=lhs.Time.getTime();
		logLabel();
		
		long t2=rhs.Time.getTime();
		logName();
		
		
		if(t1>t2)
			return -1;
		else if(t1<t2)
			return 1;
		else
			return 0;
	}
}
