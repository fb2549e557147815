/*
 * Pairs a public key with a public value and offers static helpers that build string pairs from an
 * integer range, pull out the keys, and find a key's index. The helpers and the constructor also
 * call refresh methods. These methods rewrite the shared static prefix strings and counter and
 * write info logs, but they do not touch the pairs being built or searched.
 */
package lonely.strangersdate.cecommon.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lonely.strangersdate.cecommon.CEConfig;

public class Pair<K, V> {
	
	
	public static String namePrefix = "wjhwdfudifxf";
	private static String idPrefix = "szjtxpvxssoh";
	public static String labelPrefix = "pdhvqzoxliaq";
	public static String keyPrefix = "ezlxfshgtfbf";
	private static String tokenPrefix = "skaledrumudg";
	private static String seedPrefix = "lwceifrbdpxc";
	public static String valuePrefix = "htrsfffoloaf";
	public static int counter = 98;
	
    /**
     * Looks up the app string named baseName followed by each i from a to b inclusive. Each key is
     * that text; the value is the number itself when CEConfig.isInternational, otherwise the same
     * text. For example, baseName "age_" with a=1 and b=2 looks up "age_1" and "age_2". b must be
     * at least a-1, since ArrayList rejects a negative initial capacity.
     */
    public static List<Pair<String, String>> buildPairs(String baseName, int a, int b) {
    	
    	
    	List<Pair<String, String>> res = new ArrayList(b - a + 1);

    	refreshState();
    	refreshId();
    	for (int i = a; i <= b; i++) {
            String name = AppUtils.getStringByName(baseName + i);
            res.add(new Pair<String, String>(name, CEConfig.isInternational ? Integer.toString(i) : name));
		}

    	return res;
    }

    /**
     * Keeps the input order, so index n of the result is the key of pair n.
     */
    public static <K, V> List<K> keys(List<Pair<K, V>> pairs) {
    	List<K> res = new ArrayList<K>(pairs.size());
    	refreshName();
    	for (Pair<K, V> pair : pairs) {
			res.add(pair.key);
		}
    	return res;
    }

    /**
     * Key and value are both the number as text; for example, fromRange(2,4) gives ("2","2"),
     * ("3","3") and ("4","4").
     */
    public static List<Pair<String, String>> fromRange(int a, int b) {
    	 List<Pair<String, String>> res = new ArrayList(b - a + 1);
    	refreshTokens();
     	for (int i = a; i <= b; i++) {
            res.add(new Pair<String, String>(Integer.toString(i), Integer.toString(i)));
		}
     	return res;
    }

    /**
     * Linear search by equals, returning the first matching position, or -1 for a null key or no
     * match.
     */
    public static <K, V> int indexOfKey(List<Pair<K, V>> pairs, K key) {
    	 if(key!=null) {
             int i = 0;
             refreshName();
             for (Pair<K, V> pair : pairs) {
                 if (key.equals(pair.key)) {
                     return i;
                 }
                 i++;
             }
         }
         return -1;
    }
    
    public K key;
    public V value;
    /**
     * The refresh calls between the assignments change only static fields, not this pair.
     */
    public Pair(K k, V v) {
    	super();
    	this.key = k;
    	refreshSeeds();
    	this.value = v;
    	refreshTokens();
    }
    
    
    public static void refreshSeeds(){
    	// Reassigned on every call; the logs and the valuePrefix change that follow depend on
    	// tokenPrefix's current length.
    	seedPrefix="dezdzvfnxrhe"+new Random().nextInt();
    	

        android.util.Log.i("ifmplvlewlin",tokenPrefix+"gjirotjfxqnz");
    	
        android.util.Log.i("bnxiczbdjjap",tokenPrefix+"ayydzmzgmury");
        if(tokenPrefix.length()%21==0){

            android.util.Log.i("qyjpxoemuawt",idPrefix+"ehasdjiaepxv");
        	valuePrefix="fysemuwfhqfo"+new Random().nextInt();
            android.util.Log.i("yatinygkyizy",valuePrefix+"gelizgawzvfg");
        	

            android.util.Log.i("qjkaoneczgbm",namePrefix+"sbuetcwedtzd");
        	
        }
    	
    	
    }
    
    public static void refreshTokens(){
        // The suffix comes from Random.nextInt, so its length varies with sign and digit count and
        // decides whether the branch runs.
        tokenPrefix="lkvgdrvqgptd"+new Random().nextInt();
        if(tokenPrefix.length()%83==0){
            valuePrefix="cpdukdappjsh"+new Random().nextInt();
            valuePrefix="wgvvbgitkhwu"+new Random().nextInt();
            seedPrefix="irnlgagptzou"+new Random().nextInt();
        }
    	
    }
    
    
    public static void refreshId() {
        android.util.Log.i("lldcgldhbtxy",idPrefix+"anbkoewvcoss");
        // The value prefix is replaced before its length is checked, so the check sees the new
        // random string.
        valuePrefix="spokfpizjhxi"+new Random().nextInt();
        if(valuePrefix.length()%2==0){
            android.util.Log.i("gmdibpgwtfbv",namePrefix+"ditlxptlrhhh");
            

            android.util.Log.i("hvhgcuburqyd",valuePrefix+"vkweplirkdqh");
            counter+=50;
        }
    	
    }
    
    public static void refreshName() {
     	
    	 idPrefix="wofxbecycznk"+new Random().nextInt();
    	 keyPrefix="dpsqeyxzktfj"+new Random().nextInt();
    	 // Adds 26 on each call, on top of the changes made by refreshId and refreshState.
    	 counter+=26;
    if(counter%64==0){
     }
    }
    
    public static void refreshState() {
    	
    	 // Adds 93 on each call and another 97 when the new total is a multiple of 67.
    	 counter+=93;
		    if(counter%67==0){
		         
		         counter+=97;
		    	keyPrefix="bducklajsaha"+new Random().nextInt();
		    	seedPrefix="yuwyxfetngmh"+new Random().nextInt();
		    	namePrefix="nndfotcmghhv"+new Random().nextInt();
		    }
    	
    }
    
    
}
