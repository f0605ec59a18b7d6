/*
 * Fetches an app's configuration over HTTP and writes it into the shared status held by
 * ConfigManager. fetchConfig sends an asynchronous GET, decodes the body with ResponseDecoder and
 * parses it as JSON. When the envelope's code is 0 and its data is an object, it hands data to
 * parseAppConfig. parseAppConfig copies scalar fields onto the AdStatus, then passes the
 * "advanced" block to parseConfigGroups and the two ad blocks to parseAdIds, and each of these
 * updates objects reached from that same AdStatus rather than building new ones. The caller's
 * ConfigCallback then gets the outcome: onConfigLoaded with the status, or onRequestFailed.
 */
package com.brarefen.basecore.config;

import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brarefen.basecore.config.codec.ResponseDecoder;
import com.brarefen.basecore.config2.AdConfig;
import com.brarefen.basecore.config2.AdStatus;
import com.brarefen.basecore.config2.ConfigGroup;
import com.brarefen.basecore.config2.ConfigManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置拉取
 *
 * 解析
 *
 */
public class ConfigFetcher {


    public String TAG = ConfigFetcher.class.getSimpleName();

    /**
     * The config server's address; runs and tests point it at the local stand-in server.
     */
    public static String baseUrl = "https://app.conf-host.example";

    /**
     * Replaced on every fetchConfig call; the response handlers below call the listener parameter
     * they captured, not this field.
     */
    private ConfigCallback callback;

    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way to obtain
     * an instance.
     */
    private static ConfigFetcher instance;

    /**
     * Both methods are called from OkHttp's background callback thread, so implementations must
     * move any UI work to the main thread themselves.
     */
    public interface ConfigCallback{
        void onConfigLoaded(AdStatus adStatus);
        void onRequestFailed();
    }

    private ConfigFetcher(){

    }

    /**
     * Reads a compact switch object in which all three keys must be present, because each value is
     * read without a presence check. For example, {"f":1,"r":3,"t":5} gives enabled true, repeat
     * 3, threshold 5.
     */
    private ConfigGroup.Rule parseSwitch(JsonObject json){
        ConfigGroup.Rule rule = new ConfigGroup.Rule();
        int enabled = json.get("f").getAsInt();
        int repeat = json.get("r").getAsInt();
        int threshold = json.get("t").getAsInt();

        // Only the exact value 1 enables the rule; 0, 2 or -1 all give false.
        rule.enabled = enabled == 1;
        rule.repeat = repeat;
        rule.threshold = threshold;
        return rule;
    }

    /**
     * Unlike parseSwitch, this takes the enabled flag from "a" and tolerates absent or null keys,
     * leaving those fields as the new Rule was constructed.
     */
    private ConfigGroup.Rule parseRule(JsonObject json){
        ConfigGroup.Rule rule = new ConfigGroup.Rule();

        if(json.get("a") != null && !json.get("a").isJsonNull() ){
            rule.enabled = json.get("a").getAsInt() == 1;
        }

        if(json.get("r") != null && !json.get("r").isJsonNull() ){
            rule.repeat = json.get("r").getAsInt();
        }


        if(json.get("t") != null && !json.get("t").isJsonNull()){
            rule.threshold = json.get("t").getAsInt();
        }


        return rule;
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static ConfigFetcher getInstance(){
        if(instance == null){
            instance = new ConfigFetcher();
        }

        return instance;
    }

    /**
     * Fills the given AdConfig in place and returns it. Every key read below must exist in the
     * object, even if its value is null. A missing key makes get return null, and the resulting
     * exception from onResponse lands in its catch and is reported as a failed request.
     */
    private AdConfig parseAdIds(JsonElement element, AdConfig adConfig){
        JsonObject adDataId = element.getAsJsonObject();
        if(adDataId == null){
            return adConfig;
        }

        // JSON keys map onto setters whose names differ, for example "aid_splash" to setPosId and
        // "aid_splash_timeout" to setTimeoutSeconds. Renaming either side breaks that pairing.
        if(!adDataId.get("aid_app").isJsonNull()){
            adConfig.setAppId(adDataId.get("aid_app").getAsString());
        }

        if(!adDataId.get("aid_splash").isJsonNull()) {
            adConfig.setPosId(adDataId.get("aid_splash").getAsString());
        }

        if(!adDataId.get("aid_banner").isJsonNull()){
            adConfig.setBannerId(adDataId.get("aid_banner").getAsString());
        }

        if(!adDataId.get("aid_interstitial").isJsonNull()){
            adConfig.setInterstitialId(adDataId.get("aid_interstitial").getAsString());
        }

        if(!adDataId.get("aid_fullvideo").isJsonNull()){
            adConfig.setFullVideoId(adDataId.get("aid_fullvideo").getAsString());
        }

        if(!adDataId.get("aid_rewardvideo").isJsonNull()) {
            adConfig.setRewardVideoId(adDataId.get("aid_rewardvideo").getAsString());
        }

        if(!adDataId.get("aid_express").isJsonNull()){
            adConfig.setExpressId(adDataId.get("aid_express").getAsString());
        }

        // The splash timeout is read as an int, so a non-numeric value throws and fails the whole
        // response the same way.
        if(!adDataId.get("aid_splash_timeout").isJsonNull())
            adConfig.setTimeoutSeconds(adDataId.get("aid_splash_timeout").getAsInt());

        if(!adDataId.get("status").isJsonNull())
            adConfig.setStatus(adDataId.get("status").getAsInt());

        if(!adDataId.get("ad_type").isJsonNull())
            adConfig.setAdType(adDataId.get("ad_type").getAsInt());

        return adConfig;
    }

    /**
     * Writes rules into the ConfigGroup obtained from the shared app status, not into a fresh one.
     * Keys that are absent or null leave any rule already stored under that name untouched.
     */
    private ConfigGroup parseConfigGroups(JsonElement element){

        ConfigGroup groups = ConfigManager.getInstance().getAppStatus().getConfigGroup();
        JsonObject jsonObject = element.getAsJsonObject();
        // The switch under JSON key "t" is stored under the name "t0", while "t1" to "t5" keep
        // their JSON names.
        if(jsonObject.get("t") != null && !jsonObject.get("t").isJsonNull() ){
            ConfigGroup.Rule rule = parseSwitch(jsonObject.get("t").getAsJsonObject());
            groups.putRule("t0", rule);
        }

        if(jsonObject.get("t1") != null && !jsonObject.get("t1").isJsonNull() ){
            ConfigGroup.Rule rule = parseSwitch(jsonObject.get("t1").getAsJsonObject());
            groups.putRule("t1", rule);
        }

        if(jsonObject.get("t2") != null && !jsonObject.get("t2").isJsonNull() ){
            ConfigGroup.Rule rule = parseSwitch(jsonObject.get("t2").getAsJsonObject());
            groups.putRule("t2", rule);
        }

        if(jsonObject.get("t3") != null && !jsonObject.get("t3").isJsonNull() ){
            ConfigGroup.Rule rule = parseSwitch(jsonObject.get("t3").getAsJsonObject());
            groups.putRule("t3", rule);
        }

        if(jsonObject.get("t4") != null && !jsonObject.get("t4").isJsonNull() ){
            ConfigGroup.Rule rule = parseSwitch(jsonObject.get("t4").getAsJsonObject());
            groups.putRule("t4", rule);
        }

        if(jsonObject.get("t5") != null && !jsonObject.get("t5").isJsonNull() ){
            ConfigGroup.Rule rule = parseSwitch(jsonObject.get("t5").getAsJsonObject());
            groups.putRule("t5", rule);
        }



        // These four groups use the lenient parseRule format, whose enabled flag is "a", not the
        // "f" that parseSwitch reads.
        if(jsonObject.get("com") != null && !jsonObject.get("com").isJsonNull() ){
            ConfigGroup.Rule rule = parseRule(jsonObject.get("com").getAsJsonObject());
            groups.putRule("com", rule);
        }

        if(jsonObject.get("s") != null && !jsonObject.get("s").isJsonNull() ){
            ConfigGroup.Rule rule = parseRule(jsonObject.get("s").getAsJsonObject());
            groups.putRule("s", rule);
        }

        if(jsonObject.get("i") != null && !jsonObject.get("i").isJsonNull() ){
            ConfigGroup.Rule rule = parseRule(jsonObject.get("i").getAsJsonObject());
            groups.putRule("i", rule);
        }

        if(jsonObject.get("b") != null && !jsonObject.get("b").isJsonNull() ){
            ConfigGroup.Rule rule = parseRule(jsonObject.get("b").getAsJsonObject());
            groups.putRule("b", rule);
        }

        if(jsonObject.get("cfm") != null && !jsonObject.get("cfm").isJsonNull() ){
            // The flags are set on the existing confirm object, so a key missing from "cfm" keeps
            // its previous value instead of being reset.
            ConfigGroup.ConfirmFlags confirm = groups.getConfirm();
            JsonObject cfm = jsonObject.get("cfm").getAsJsonObject();

            if( cfm.get("s") != null && !cfm.get("s").isJsonNull()){
                confirm.enabled = cfm.get("s").getAsInt() == 1;
            }

            if( cfm.get("a") != null && !cfm.get("a").isJsonNull()){
                confirm.auto = cfm.get("a").getAsInt() == 1;
            }

            if( cfm.get("v") != null && !cfm.get("v").isJsonNull()){
                confirm.visible = cfm.get("v").getAsInt() == 1;
            }
        }

        // Like the flags above, each text is overwritten only when its key holds a non-null value.
        if(jsonObject.get("cfmt") != null && !jsonObject.get("cfmt").isJsonNull()){

            ConfigGroup.ConfirmTexts confirmTexts = groups.getConfirmTexts();
            JsonObject cfm = jsonObject.get("cfmt").getAsJsonObject();

            if(cfm.get("t") != null && !cfm.get("t").isJsonNull()){
                confirmTexts.title = cfm.get("t").getAsString();
            }

            if(cfm.get("a") != null && !cfm.get("a").isJsonNull()){
                confirmTexts.autoText = cfm.get("a").getAsString();
            }

            if(cfm.get("v") != null && !cfm.get("v").isJsonNull()){
                confirmTexts.visibleText = cfm.get("v").getAsString();
            }

            if(cfm.get("n") != null && !cfm.get("n").isJsonNull()){
                confirmTexts.noteText = cfm.get("n").getAsString();
            }
        }

        return groups;
    }



    /**
     * Updates the shared AdStatus in place and returns that same object. Fields already set stay
     * changed if a later read throws partway through. Every top-level key read here must be
     * present, since only null values are checked for.
     */
    private AdStatus parseAppConfig(JsonObject jsonObject){

        AdStatus appStatus = ConfigManager.getInstance().getAppStatus();

        if (!jsonObject.get("id").isJsonNull())
            appStatus.setId(jsonObject.get("id").getAsInt());

        if (!jsonObject.get("appid").isJsonNull())
            appStatus.setAppId(jsonObject.get("appid").getAsInt());

        if (!jsonObject.get("sub_type").isJsonNull())
            appStatus.setSubType(jsonObject.get("sub_type").getAsInt());

        if (!jsonObject.get("promo_title").isJsonNull())
            appStatus.setPromoTitle(jsonObject.get("promo_title").getAsString());

        if (!jsonObject.get("promo_image").isJsonNull())
            appStatus.setPromoImage(jsonObject.get("promo_image").getAsString());

        if (!jsonObject.get("review_ver").isJsonNull())
            appStatus.setReviewVer(jsonObject.get("review_ver").getAsInt());

        if (!jsonObject.get("trial_lan").isJsonNull())
            appStatus.setTrialLan(jsonObject.get("trial_lan").getAsInt());

        if (!jsonObject.get("sub_op1").isJsonNull())
            appStatus.setSubOp1(jsonObject.get("sub_op1").getAsInt());

        if (!jsonObject.get("sub_op2").isJsonNull())
            appStatus.setSubOp2(jsonObject.get("sub_op2").getAsInt());

        if (!jsonObject.get("exp_text").isJsonNull())
            appStatus.setExpText(jsonObject.get("exp_text").getAsString());

        if (!jsonObject.get("ad1").isJsonNull())
            appStatus.setAd1(jsonObject.get("ad1").getAsInt());

        if (!jsonObject.get("ad2").isJsonNull())
            appStatus.setAd2(jsonObject.get("ad2").getAsInt());

        if (!jsonObject.get("v_ad").isJsonNull())
            appStatus.setVAd(jsonObject.get("v_ad").getAsInt());

        if (!jsonObject.get("p_ad").isJsonNull())
            appStatus.setPAd(jsonObject.get("p_ad").getAsInt());

        if (!jsonObject.get("vip_ad").isJsonNull())
            appStatus.setVipAd(jsonObject.get("vip_ad").getAsInt());

        if (!jsonObject.get("playtime_ad").isJsonNull())
            appStatus.setPlaytimeAd(jsonObject.get("playtime_ad").getAsInt());

        if (!jsonObject.get("ad_type").isJsonNull())
            appStatus.setAdType(jsonObject.get("ad_type").getAsInt());

        if (!jsonObject.get("ad_script_free").isJsonNull())
            appStatus.setAdScriptFree(jsonObject.get("ad_script_free").getAsInt());

        if (!jsonObject.get("splash_ad_click").isJsonNull())
            appStatus.setSplashAdClick(jsonObject.get("splash_ad_click").getAsInt());

        if (!jsonObject.get("download_popup").isJsonNull())
            appStatus.setDownloadPopup(jsonObject.get("download_popup").getAsInt());

        if (!jsonObject.get("web_status").isJsonNull())
            appStatus.setWebStatus(jsonObject.get("web_status").getAsInt());

        // The returned group is not stored here, because parseConfigGroups already wrote its rules
        // into the ConfigGroup reached through this same status.
        if (!jsonObject.get("advanced").isJsonNull()){
            parseConfigGroups(jsonObject.get("advanced"));
        }

        if (!jsonObject.get("created_at").isJsonNull())
            appStatus.setCreatedAt(jsonObject.get("created_at").getAsString());

        if (!jsonObject.get("updated_at").isJsonNull())
            appStatus.setUpdatedAt(jsonObject.get("updated_at").getAsString());

        if (!jsonObject.get("fav_time").isJsonNull())
            appStatus.setFavTime(jsonObject.get("fav_time").getAsInt());

        if (!jsonObject.get("web").isJsonNull())
            appStatus.setWeb(jsonObject.get("web").getAsString());

        if (!jsonObject.get("web_image").isJsonNull())
            appStatus.setWebImage(jsonObject.get("web_image").getAsString());

        // "adConfig" and "ksConfig" share the key layout read by parseAdIds, but each fills its
        // own AdConfig taken from the status.
        if(!jsonObject.get("adConfig").isJsonNull()){
            AdConfig adConfig = ConfigManager.getInstance().getAppStatus().getAdConfig();
           parseAdIds(jsonObject.get("adConfig"), adConfig);

        }

        if(!jsonObject.get("ksConfig").isJsonNull()){
            AdConfig adConfig = ConfigManager.getInstance().getAppStatus().getKsConfig();
            parseAdIds(jsonObject.get("ksConfig"), adConfig);

        }

        return appStatus;
    }


    /**
     * Starts a request and returns at once; the result arrives later through listener. For
     * example, appName "demo" requests baseUrl followed by "/a/conf/demo".
     */
    public void fetchConfig(String appName, ConfigCallback listener){
        this.callback = listener;
        String path = baseUrl + "/a/conf/" + appName;
        Log.d("basecore", "getAppConfigData " + path);
        // A new client is built for each call, with a 10-second connect limit and OkHttp's
        // defaults for the other timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(path)
                .get()
                .build();
        // enqueue runs the call on OkHttp's dispatcher threads, so the callback methods below
        // never run on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback(){

            // Covers transport failures such as connection errors, timeouts and cancellation,
            // where no HTTP response was received.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("basecore", "onFailure: " + e.getMessage());
                if(listener != null){
                    listener.onRequestFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A body that can't be read, decoded or parsed, an error page among them, counts
                // as a failed request.
                try {
                    // the response body is encoded and must be decoded before parsing
                    String body = ResponseDecoder.decode(response.body().string());
                    Log.d("basecore", "getAppConfigData onResponse: " + body);

                    // The HTTP status code is not consulted; success depends only on the decoded
                    // JSON envelope checked below.
                    JsonElement jsonElement = new JsonParser().parse(body);
                    if(jsonElement.isJsonObject()){
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        // A code of 0 is the only success value. If the "code" key is missing, get
                        // returns null, and the exception from getAsInt is caught below as a
                        // failure.
                        if(jsonObject.get("code").getAsInt() == 0){
                            // The instanceof test turns both a missing "data" key and a JSON null
                            // into null, so either case takes the failure branch.
                            JsonObject data = jsonObject.get("data") instanceof JsonObject ? jsonObject.getAsJsonObject("data") : null;
                            if (data != null) {
                                parseAppConfig(data);
                                if(listener != null){
                                    // Passes the same status object that parseAppConfig just
                                    // updated, as held by ConfigManager.
                                    listener.onConfigLoaded(ConfigManager.getInstance().getAppStatus());
                                }
                            } else {
                                if(listener != null){
                                    listener.onRequestFailed();
                                }
                            }
                        } else {
                            if(listener != null){
                                listener.onRequestFailed();
                            }
                        }
                    } else {
                        if(listener != null){
                            listener.onRequestFailed();
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    Log.e("basecore", "onResponse: " + e);
                    if(listener != null){
                        listener.onRequestFailed();
                    }
                }
            }
        });
    }

}
