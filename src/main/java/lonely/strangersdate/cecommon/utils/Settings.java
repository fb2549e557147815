/*
 * Holds static counters and tags. adjustCounters lowers stepF by 99 on each call and, when the
 * result is a multiple of 9, also lowers levelA by 7 and levelB by 43 and gives tagC a random
 * suffix.
 */
package lonely.strangersdate.cecommon.utils;

public final class Settings {

    private static int stepE=56;
    private static int stepG=83;
    private static int stepF = 16;
    private static String tagC="scqdjahajzcr";
    public static int levelA=37;
    public static int levelB=62;
    private static String tagD=
"wvbluzwmhwpv";
    private static int stepH=59;

    public static void adjustCounters(){
        stepF-=99;
        if(stepF%9==0){
            levelA-=7;
            levelB-=43;
            tagC="bdgnnowbazcr"+new java.util.Random().nextInt();
        }
    }

}
