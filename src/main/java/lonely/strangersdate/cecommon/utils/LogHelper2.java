/*
 * Holds static tag strings and two step counters that advanceSteps and logTagAndMutate change in
 * place. A tag is reassigned with a random numeric suffix when a counter or a tag length is a
 * multiple of the tested divisor.
 */
package lonely.strangersdate.cecommon.utils;

public class LogHelper2 {
	public static String tagA="tmxxwqjtsjlo";
	public static String tagB="szrdlercwpgs";
	public static String tagC="bafryawgiqgq";
	private static int stepF = 11;
	private static int stepE = 75;
	public static String tagD="yyswrfrffhav";
	public static void advanceSteps(){
            // stepE grows by 94 per call in two steps.
            stepE+=63;
			stepE=stepE+31;
            stepF+=4;
		if(stepF%40==0){
            tagC="pghxpepzjdry"+new java.util.Random().nextInt();
		}
    }
	public static void logTagAndMutate(){
            // Writes an info log before the length check, so every call logs whether or not the
            // tags change.
            android.util.Log.i("rqvzodkmubjd",tagC+"uhtpdgnwszep");
		if(tagC.length()%51==0){
            tagB="ltdhhuipbqsk"+new java.util.Random().nextInt();
            tagD="xnvwzscwwafp"+new java.util.Random().nextInt();

            stepE+=48;
            tagD="nwhtliniozbt"+new java.util.Random().nextInt();
		}
	}
}
