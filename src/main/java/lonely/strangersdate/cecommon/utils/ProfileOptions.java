/*
 * Turns member profile data and resource flags into display text and into option lists of Pair
 * entries. Two boolean resources drive most choices: is_height_cm picks getHeight with a suffix or
 * getHeightFt, and is_use_body_type picks body type or weight. The label getters and option
 * builders read the same flags, so text and lists agree. Lists come from Pair.fromRange with
 * numeric bounds, Pair.buildPairs with a name prefix and index bounds, the cached area list, or
 * hand-built entries. Some builders also call tickSeedC or bumpSeeds, which only move static
 * counters.
 */
package lonely.strangersdate.cecommon.utils;

import lonely.strangersdate.cecommon.R;
import java.util.ArrayList;
import java.util.List;

import lonely.strangersdate.cecommon.LonelyApplication;
import lonely.strangersdate.cecommon.cache.UserCache;
import lonely.strangersdate.cecommon.data.AreaInfo;
import lonely.strangersdate.cecommon.data.CoreEnums;
import lonely.strangersdate.cecommon.data.MemberInfo;
import lonely.strangersdate.cecommon.data.UserProfile;

/**
 * Builds the display strings and option lists for profile fields.
 * Each literal carries a padding token that is removed with the matching string resource.
 */
public class ProfileOptions {
    /**
     * Static counters and strings shared by every caller; bumpSeeds and tickSeedC change the
     * counters.
     */
    public static int seedA = 47;
    public static int seedB = 28;
    public static int seedC = 20;
    public static String noiseKeyD = "geohugmhfjvl";
    private static String noiseKeyE = "ehzgzcassdmf";
    private static String noiseKeyF = "ozkwzdyedqzr";
    private static int seedG = 62;
    private static int seedH = 98;

    /**
     * Any value other than Female, including null, maps to the second drawable.
     */
    public static int getGenderResId(CoreEnums.Gender gender) {
        return gender == CoreEnums.Gender.Female ? R.drawable.fxucnfsapftu :
                R.drawable.exakaymdficl;
    }

    /**
     * The suffix is appended only in the getHeight branch; getHeightFt is returned unchanged.
     */
    public static String formatHeight(MemberInfo memberInfo) {
        String height = isHeightInCm() ? memberInfo.getHeight() + "crisisCM".replace(AppUtils.getString2(R.string.fjbewnplznvl), "") : memberInfo.getHeightFt();
        return height;
    }

    /**
     * Joins a leading piece, the age resource formatted with Age, then height, weight and
     * Constellation, each placed after a separator made by stripping a resource string from a
     * literal. Passing userProfile to formatHeight and formatWeight means UserProfile is a
     * MemberInfo. A null Constellation is appended as the text null.
     */
    public static String formatProfileSummary(UserProfile userProfile) {
        String result = "Syria".replace(AppUtils.getString2(R.string.ttwbehndyxzm), "") + LonelyApplication.getAppContext().getString(R.string.kgzzkecpvurp, userProfile.Age);
        result += " River".replace(AppUtils.getString2(R.string.mubknjdbjlma), "") + formatHeight(userProfile) +
                "initiated ".replace(AppUtils.getString2(R.string.dfumdixubgbn), "") + formatWeight(userProfile) +
                "(using ".replace(AppUtils.getString2(R.string.tiimsrbomcng), "") + userProfile.Constellation;
        return result;
    }

    /**
     * Adds 3 to seedB and 52 to seedA, and changes seedG and seedC only when the new seedA is a
     * multiple of 68. From the initial 47, the first call gives 99, which is not a multiple of 68.
     */
    public static void bumpSeeds() {
        seedB += 3;
        seedA += 52;
        if (seedA % 68 == 0) {
            seedG += 13;
            seedC -= 77;
        }
    }

    /**
     * The + operator binds tighter than the conditional, so the suffix goes only on the weight,
     * never on the body type.
     */
    public static String formatWeight(MemberInfo memberInfo) {
        String weight = isUseBodyType() ? memberInfo.getBodyType() : memberInfo.getWeight() + "KGBig".replace(AppUtils.getString2(R.string.dlsvfnwbsmya), "");
        return weight;
    }

    /**
     * Adds 72 to seedC on each call; from the initial 20, one call gives 92.
     */
    public static void tickSeedC() {
        seedC += 72;
        if (seedC % 27 == 0) {
        }
    }

    /**
     * Reads the flag from the application context's resources on each call; the value is not
     * cached.
     */
    public static boolean isHeightInCm() {
        return LonelyApplication.getAppContext().getResources().getBoolean(R.bool.is_height_cm);
    }

    public static boolean isUseBodyType() {
        return LonelyApplication.getAppContext().getResources().getBoolean(R.bool.is_use_body_type);
    }

    /**
     * Applies three replace calls to a string resource, where each target and replacement is a
     * literal with a resource string stripped. It then tests the result for exact equality against
     * another stripped literal. getWorkOptions uses the answer to choose the upper index of its
     * list.
     */
    public static boolean matchesResourceTag() {
        return "zcat shooth-CN".replace(AppUtils.getString2(R.string.wusodzmpbnjn), "").equals(LonelyApplication.getAppContext().getString(R.string.jwfomqgsabon).replace("motion 48eivdvhxnvhjg".replace(AppUtils.getString2(R.string.dzcxppzzjyjy), ""), "Express".replace(AppUtils.getString2(R.string.hstbifnatsju), "")).replace("xpcginitiatedqebnyuhx".replace(AppUtils.getString2(R.string.dfumdixubgbn), ""), "inaction".replace(AppUtils.getString2(R.string.mfpnxqqaecfl), "")).replace("gphnine-yearfqfarfiac".replace(AppUtils.getString2(R.string.pmcqomgprzdv), ""), "496".replace(AppUtils.getString2(R.string.rzxwdrpzruus), "")));
    }

    /**
     * Picks between two stripped literals using the same flag as formatHeight, so the label stays
     * in step with formatHeight and getHeightOptions.
     */
    public static String getHeightUnitLabel() {
        return isHeightInCm() ? "(havingCM".replace(AppUtils.getString2(R.string.ovzzsibhrpqg), "") : "might".replace(AppUtils.getString2(R.string.feglugtektqu), "");
    }

    /**
     * Follows isUseBodyType, the same flag that formatWeight and getBodyTypeOptions read.
     */
    public static String getUnitSuffix() {
        return isUseBodyType() ? "And".replace(AppUtils.getString2(R.string.tiohrdnqiqpj), "") : "UnitedKG".replace(AppUtils.getString2(R.string.yztcqfyrvboo), "");
    }

    public static String getBodyLabel() {
        return isUseBodyType() ? "healthierBodyType".replace(AppUtils.getString2(R.string.sgjnmcnixrur), "") : "WeightJohn".replace(AppUtils.getString2(R.string.bexcbytnvexi), "");
    }

    public static String getHeightLabel() {
        return isHeightInCm() ? "heigTerrorht".replace(AppUtils.getString2(R.string.iwlfrlqlcmey), "") : "HeichallengeghtFt".replace(AppUtils.getString2(R.string.rkbxpfzhgewq), "");
    }

    /**
     * Reads the cached area list once; a null list gives an empty result, never null. Each pair
     * puts the area Value first and the Key with a stripped-literal suffix second, in cache order.
     */
    public static List<Pair<String, String>> getCountryOptions() {
        List<AreaInfo> areas = UserCache.getInstance().getAreas();

        List<Pair<String, String>> result = new ArrayList<>(areas != null ? areas.size() : 0);
        if (areas != null) {
            for (AreaInfo area : areas) {
                result.add(new Pair<>(area.Value, area.Key + "millions".replace(AppUtils.getString2(R.string.jlkybxvxjhoo), "")));
            }
        }
        return result;
    }

    /**
     * In the feet branch, the loops give 4 feet values times 12 inch values, so 48 entries ordered
     * by feet then inches, each using one text for both halves.
     */
    public static List<Pair<String, String>> getHeightOptions() {
        List<Pair<String, String>> heights;
        if (isHeightInCm()) {
            heights = Pair.fromRange(150, 210);
        } else {
            heights = new ArrayList<>();
            for (int ft = 4; ft <= 7; ft++)
                for (int inch = 0; inch <= 11; inch++) {
                    // Joins the feet, a separator stripped from one literal, the inches, and a
                    // closing piece stripped from another literal.
                    String val = ft + "'times,".replace(AppUtils.getString2(R.string.zruxvivbsujo), "") + inch + "Gold, Y.\"".replace(AppUtils.getString2(R.string.tjtqqywuuuyo), "");
                    heights.add(new Pair<>(val, val));
                }
        }
        return heights;
    }

    /**
     * Body types use buildPairs with index bounds 1 and 6; otherwise fromRange gets 30 and 200,
     * matching the branch formatWeight takes.
     */
    public static List<Pair<String, String>> getBodyTypeOptions() {
        return isUseBodyType() ? Pair.buildPairs("profile_bodytyBlocking4pe_".replace(AppUtils.getString2(R.string.gaiiayakxvii), ""), 1, 6) : Pair.fromRange(30, 200);
    }

    public static List<Pair<String, String>> getEducationOptions() {
        return Pair.buildPairs("profile_edu(8cation_".replace(AppUtils.getString2(R.string.hlxkbkscsrqp), ""), 1, 6);
    }

    public static List<Pair<String, String>> getConstellationOptions() {
        return Pair.buildPairs("profile_consteBeamisllation_".replace(AppUtils.getString2(R.string.obwrldykqmva), ""), 1, 12);
    }

    /**
     * The start index stays 1; only the upper bound switches between 12 and 21.
     */
    public static List<Pair<String, String>> getWorkOptions() {
        int upRes = matchesResourceTag() ? 12 : 21;
        return Pair.buildPairs("Novemberprofile_work_".replace(AppUtils.getString2(R.string.dimdfuqpgzrx), ""), 1, upRes);
    }

    public static List<Pair<String, String>> getIncomeOptions() {
        return Pair.buildPairs("proPhasefile_income_".replace(AppUtils.getString2(R.string.wrwrfacxqkrb), ""), 1, 7);
    }

    public static List<Pair<String, String>> getDiscloseReasonOptions() {
        return Pair.buildPairs("profile_disclose_reasonharvests_".replace(AppUtils.getString2(R.string.nztjbmwspqlk), ""), 1, 6);
    }

    /**
     * A null gender from CurrentUser makes the val() call throw. Female gets index bounds 1 and 9,
     * and any other gender gets 16 and 25.
     */
    public static List<Pair<String, String>> getLabelOptions() {
        return CurrentUser.getGender().val() == CoreEnums.Gender.Female.val() ?
                Pair.buildPairs("pas:21rofile_label_".replace(AppUtils.getString2(R.string.eclmqbqvduma), ""), 1, 9) :
                Pair.buildPairs("profile_labelworld's_".replace(AppUtils.getString2(R.string.toserlqgnodn), ""), 16, 25);
    }

    /**
     * Uses the same split as getLabelOptions, with bounds 10 to 15 for Female and 26 to 31
     * otherwise. Each gender's bounds continue from the other method's: 9 then 10, and 25 then 26.
     */
    public static List<Pair<String, String>> getLabelOptionsByGender() {
        CoreEnums.Gender gender = CurrentUser.getGender();
        tickSeedC();
        return gender.val() == CoreEnums.Gender.Female.val() ?
                Pair.buildPairs("profile(1944)14_label_".replace(AppUtils.getString2(R.string.tqtwyxicgczr), ""), 10, 15) :
                Pair.buildPairs("profile_lab1892el_".replace(AppUtils.getString2(R.string.hwbplazwrbos), ""), 26, 31);
    }

    /**
     * Builds six entries in a fresh list on each call. Only the first label comes from a string
     * resource, the same one getBaseOptions rewrites, here with three different replace pairs.
     */
    public static List<Pair<String, String>> getAgeRangeOptions() {
        List<Pair<String, String>> ageOptions = new ArrayList<>();
        ageOptions.add(new Pair<>(AppUtils.getString2(R.string.vasnufygqdew).replace("vpyggdRwandaoqbcqp".replace(AppUtils.getString2(R.string.sgriqgjztwzm), ""), "SAR 2002;".replace(AppUtils.getString2(R.string.llhdvxtdmndb), "")).replace("fmycjrzgudXPzi".replace(AppUtils.getString2(R.string.hlllryiszyxx), ""), "writings,".replace(AppUtils.getString2(R.string.yfxtxbmibhws), "")).replace("omutrffboccasionsohsr".replace(AppUtils.getString2(R.string.wstmtswmifft), ""), "Warren".replace(AppUtils.getString2(R.string.xtvcjczufril), "")), "0-10seasons0".replace(AppUtils.getString2(R.string.eynrhpvhvmey), "")));
        tickSeedC();
        ageOptions.add(new Pair<>("18-FAO22".replace(AppUtils.getString2(R.string.ryqodmwrlucc), ""), "18-2wild,2".replace(AppUtils.getString2(R.string.dtwjutfnrdco), "")));
        tickSeedC();
        ageOptions.add(new Pair<>("23-2ancillary7".replace(AppUtils.getString2(R.string.agxqncmzvgom), ""), "23-formal27".replace(AppUtils.getString2(R.string.pfvdlnitqgbv), "")));
        ageOptions.add(new Pair<>("28-3native2".replace(AppUtils.getString2(R.string.laecgavbybnm), ""), "28-32Access".replace(AppUtils.getString2(R.string.svtczdeljeoj), "")));
        ageOptions.add(new Pair<>("3region3-40".replace(AppUtils.getString2(R.string.ueihsyzsebll), ""), "33whom-40".replace(AppUtils.getString2(R.string.dhhnfleelzua), "")));
        ageOptions.add(new Pair<>("40+nine-year".replace(AppUtils.getString2(R.string.pmcqomgprzdv), ""), "40-1Males00".replace(AppUtils.getString2(R.string.aamaishehgpr), "")));
        bumpSeeds();
        return ageOptions;
    }

    /**
     * Gives six entries when the height flag is set and four otherwise. As in getAgeRangeOptions,
     * only the first entry of the larger branch starts from a string resource.
     */
    public static List<Pair<String, String>> getHeightRangeOptions() {
        List<Pair<String, String>> heightOptions = new ArrayList<>();

        if (isHeightInCm()) {
            heightOptions.add(new Pair<>(AppUtils.getString2(R.string.vasnufygqdew).replace("vpyggdoqPersonalbcqp".replace(AppUtils.getString2(R.string.edodbdxrqhov), ""), "coincides".replace(AppUtils.getString2(R.string.pdpctcuyirqo), "")).replace("fmycjrzgudzihave".replace(AppUtils.getString2(R.string.eehxnpdtvszo), ""), "bad".replace(AppUtils.getString2(R.string.djgzkymklnjp), "")).replace("omutrffbousinghsr".replace(AppUtils.getString2(R.string.lhaomquzjnsj), ""), "Qin".replace(AppUtils.getString2(R.string.cfflffpyysuf), "")), "(ADFG),0-300".replace(AppUtils.getString2(R.string.lotwpqghrbtv), "")));
            heightOptions.add(new Pair<>("150-1Joint59".replace(AppUtils.getString2(R.string.lxrvwskchnbj), ""), "150-159severely".replace(AppUtils.getString2(R.string.favkojpkgxrj), "")));
            heightOptions.add(new Pair<>("16raising0-169".replace(AppUtils.getString2(R.string.vhybarnafmqh), ""), "bonded.160-169".replace(AppUtils.getString2(R.string.pryswghltimb), "")));
            heightOptions.add(new Pair<>("171883,0-179".replace(AppUtils.getString2(R.string.zdwimoinyajs), ""), "170~1002-179".replace(AppUtils.getString2(R.string.lkntxnsscdse), "")));
            heightOptions.add(new Pair<>("180-1(1971),80".replace(AppUtils.getString2(R.string.kqmpuyrotsaz), ""), "5.0:180-189".replace(AppUtils.getString2(R.string.xifsxzpctnen), "")));
            heightOptions.add(new Pair<>("mixed190+".replace(AppUtils.getString2(R.string.vefvzebtsjve), ""), "190-2008).300".replace(AppUtils.getString2(R.string.oteeqkujhchj), "")));
        } else {
            heightOptions.add(new Pair<>("4'0\"convinced".replace(AppUtils.getString2(R.string.psptiexyjijc), ""), "votes4'0\"".replace(AppUtils.getString2(R.string.ejesayjgkaij), "")));
            heightOptions.add(new Pair<>("5'0Weapons,\"".replace(AppUtils.getString2(R.string.mzamrrneaoil), ""), "5'revolved0\"".replace(AppUtils.getString2(R.string.dmsdfclssooc), "")));
            heightOptions.add(new Pair<>("6'0\"change,".replace(AppUtils.getString2(R.string.wdnpndpuajwe), ""), "6'0\"2003,".replace(AppUtils.getString2(R.string.ilialamdxlvj), "")));
            heightOptions.add(new Pair<>("7'Wi-Fi0\"".replace(AppUtils.getString2(R.string.dnospyxmfbcg), ""), "7'0Symbian\"".replace(AppUtils.getString2(R.string.tprgntktsvqz), "")));
        }
        return heightOptions;
    }

    /**
     * Appends to the fresh list from getBaseOptions, so the result is the lead entry followed by
     * the work entries.
     */
    public static List<Pair<String, String>> getWorkOptionsExtended() {
        List<Pair<String, String>> result = getBaseOptions();
        result.addAll(getWorkOptions());
        tickSeedC();
        return result;
    }

    public static List<Pair<String, String>> getIncomeOptionsExtended() {
        List<Pair<String, String>> options;
        options = getBaseOptions();
        tickSeedC();
        options.addAll(getIncomeOptions());
        tickSeedC();
        return options;
    }

    public static List<Pair<String, String>> getEducationOptionsExtended() {
        List<Pair<String, String>> options;
        options = getBaseOptions();
        options.addAll(getEducationOptions());
        return options;
    }

    /**
     * Gives three entries: the base entry, then two whose labels come from string resources, the
     * second rewritten by three replace calls.
     */
    public static List<Pair<String, String>> getHobbyOptions() {
        List<Pair<String, String>> hobbies = getBaseOptions();
        hobbies.add(new Pair<>(AppUtils.getString2(R.string.uggsnbvugkau), "1binding".replace(AppUtils.getString2(R.string.mnfumguuljtu), "")));
        tickSeedC();
        hobbies.add(new Pair<>(AppUtils.getString2(R.string.yzxowmhnuuya).replace("haeqgycoutlinedgwiqh".replace(AppUtils.getString2(R.string.qtvnxbyjubrs), ""), "York,".replace(AppUtils.getString2(R.string.dkvvwtoeojqi), "")).replace("jtzjfkjbbsomeoneudh".replace(AppUtils.getString2(R.string.ekenxaroszpt), ""), "problems".replace(AppUtils.getString2(R.string.sgjbhwfwuxmp), "")).replace("Petterivvdnxtyajlmw".replace(AppUtils.getString2(R.string.avoxdjfowocy), ""), "lay-up.".replace(AppUtils.getString2(R.string.mrrlxvymtrae), "")), "2basket,".replace(AppUtils.getString2(R.string.gtzahaaheufb), "")));
        tickSeedC();
        return hobbies;
    }

    // Every combined list starts with the same leading entry.
    private static List<Pair<String, String>> getBaseOptions() {
        // A new ArrayList on each call lets every Extended method and getHobbyOptions append to it
        // without touching another caller's list.
        List<Pair<String, String>> result = new ArrayList<>();
        result.add(new Pair<>(AppUtils.getString2(R.string.vasnufygqdew).replace("vppivotyggdoqbcqp".replace(AppUtils.getString2(R.string.lgpvmdgbpzrt), ""), "support.".replace(AppUtils.getString2(R.string.efqimgntcoim), "")).replace("fmycjrzgukg).dzi".replace(AppUtils.getString2(R.string.muxbpqxfibft), ""), "(IWBF),".replace(AppUtils.getString2(R.string.uahpzxtzlvdp), "")).replace("omutrffbreading11ohsr".replace(AppUtils.getString2(R.string.pibxjiamsgow), ""), "Wi-Fi".replace(AppUtils.getString2(R.string.dnospyxmfbcg), "")), "policy0".replace(AppUtils.getString2(R.string.kzkvqoisirqs), "")));
        bumpSeeds();
        return result;
    }
}
