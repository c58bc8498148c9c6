/*
 * Client-side user operations. Each public method fills a RequestConfig with method, interface,
 * params, pairs and files, then wraps the caller's ToastCallBack in an anonymous ApiCallback
 * through setViewCallBack and runs it with a new MXHttpClientAsync. The wrapper passes failures on
 * unchanged; on success it may convert the result and update UserCache first. buildUserAccount
 * turns an account JSON into a UserAccount, merges its identities into the cached persons, keeps
 * the previously saved current network when it still exists, and saves the account. Both login and
 * fetchUserIdentities reach it.
 */
package com.welbefen.kit;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welbefen.kit.api.bean.MXError;
import com.welbefen.kit.internal.common.bean.UploadFile;
import com.welbefen.kit.internal.common.bean.UserAccount;
import com.welbefen.kit.internal.common.bean.UserIdentity;
import com.welbefen.kit.internal.common.bean.UserToken;
import com.welbefen.kit.internal.common.bean.WBNetworkPO;
import com.welbefen.kit.internal.common.bean.WBPersonPO;
import com.welbefen.kit.internal.core.MXInterface;
import com.welbefen.kit.internal.core.MXMethod;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserService {

    /**
     * Returns null for a null json or when IdentityParser cannot parse the account, and in both
     * cases caches nothing. Otherwise the returned account is also the one saved to UserCache.
     */
    final UserAccount buildUserAccount(Context context, JSONObject json) {
        if (json == null) {
            return null;
        }

        IdentityParser parser = new IdentityParser();
        UserAccount user = parser.parseAccount(json);
        if (user == null) {
            return null;
        }

        List<WBPersonPO> persons = new ArrayList<WBPersonPO>();
        // Identities come from the users array. An entry that parses to null is skipped entirely:
        // no identity, network or person is added for it.
        JSONArray networks = json.getJSONArray("users");
        if (networks != null && !networks.isEmpty()) {
            UserIdentity identity;
            WBNetworkPO network;
            WBPersonPO person;
            // A cached person with the same identity id is updated in place, so its other fields
            // survive. A new person gets id, account id, avatar and name.
            HashMap<String, WBPersonPO> exist = UserCache.getInstance().getPersons();

            for (Object i : networks) {
                identity = parser.parseIdentity(context, (JSONObject) i);
                if (identity != null) {
                    user.addUserIdentify(identity);

                    network = new WBNetworkPO();
                    network.setId(identity.getNetwork_id());
                    network.setName(identity.getNetwork_name());
                    network.setIs_external(identity.isExternal_network());
                    network.setWith_user_id(identity.getId());
                    user.addNetworkInfo(network);

                    person = exist.get(String.valueOf(identity.getId()));
                    if (person != null) {
                        person.setName(identity.getName());
                        person.setAvatar_url(identity.getAvatar_urlForDB());
                    } else {
                        person = new WBPersonPO();
                        person.setId(identity.getId());
                        person.setAccount_id(user.getAccount_id());
                        person.setAvatar_url(identity.getAvatar_urlForDB());
                        person.setName(identity.getName());
                    }

                    // Only the home identity gets the account's email and login name.
                    if (identity.isHome_user()) {
                        person.setEmail(user.getEmail());
                        person.setLogin_name(user.getLogin_name());
                    }

                    persons.add(person);

                    // A positive unseen following-feed count marks that identity's circle as
                    // unread.
                    if (identity.getFollowing_feed_unseen_count() > 0) {
                        MxKitUtils.setCircleUnread(context, String.valueOf(identity.getId()));
                    }
                }
            }
        }


        UserAccount currentUserAccount = null;
        try {
            // The previously saved account is read so the user's chosen network is kept. A stored
            // object of another type is only logged, and the account then keeps whatever current
            // identity the parser gave it.
            currentUserAccount = (UserAccount) MxKitUtils.readSerializable("user");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // The identity map is keyed by the network id as a string. For example, if the saved
        // current identity is on network 7 and the new map has key "7", that entry becomes
        // current.
        if (currentUserAccount != null && currentUserAccount.getCurrentIdentity() != null && user.getIdentityMap().containsKey(String.valueOf(currentUserAccount.getCurrentIdentity().getNetwork_id()))) {
            user.setCurrentIdentity(user.getIdentityMap().get(String.valueOf(currentUserAccount.getCurrentIdentity().getNetwork_id())));
        }

        // Persons are cached only when at least one identity was parsed; the account is saved
        // either way.
        if (!persons.isEmpty()) {
            UserCache.getInstance().cachePersons(persons);
        }

        UserCache.getInstance().saveUserAccount(user);
        return user;
    }

    /**
     * Sends a DELETE on SIGNOUT with the device id inserted. The "" + turns a null id into the
     * text "null". The result and any error are passed on unchanged.
     */
    public void signOut(Context context, ToastCallBack callBack) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setMethod(MXMethod.DELETE);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "" + tm.getDeviceId();
        requestConfig.setApiInterface(MXInterface.SIGNOUT.insertParam(imei));
        requestConfig.setParams(null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(params);
        ApiCallback callback = new ApiCallback() {

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        callback.setViewCallBack(callBack);
        MXHttpClientAsync task = new MXHttpClientAsync(callback);
        task.execute(requestConfig);
    }

    /**
     * The names are joined with a comma after each one, so {"a","b"} sends "a,b," and an empty
     * array sends "". The success result becomes a person list through parsePersonList, which also
     * caches it.
     */
    public void queryUserIdsByLoginNames(ToastCallBack callBack, String[] loginNames) {
        RequestConfig conf = new RequestConfig();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        StringBuffer sb = new StringBuffer();
        for (String s : loginNames) {
            sb.append(s + ",");
        }
        // sso_key names the field the key_values are matched against.
        params.add(new BasicNameValuePair("sso_key", "login_name"));
        params.add(new BasicNameValuePair("key_values", sb.toString()));
        conf.setParams(null);
        conf.setUploadFiles(null);
        conf.setNameValuePairs(params);
        conf.setMethod(MXMethod.GET);
        conf.setApiInterface(MXInterface.GET_USER_IDS_BY_LOGINNAMES);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                List<WBPersonPO> list = parsePersonList(json);
                mCallBack.success(list);
            }
        };
        callback.setViewCallBack(callBack);
        new MXHttpClientAsync(callback).execute(conf);
    }

    /**
     * POSTs the OAuth2 form with include_user=true, so a token response also carries user_info.
     */
    public void login(String username, String password, String grant_type, String device_uuid, ToastCallBack callBack) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("grant_type", grant_type));
        params.add(new BasicNameValuePair("login_name", username));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
        params.add(new BasicNameValuePair("app_secret", "YOUR_APP_SECRET"));
        params.add(new BasicNameValuePair("include_user", "true"));
        params.add(new BasicNameValuePair("device_uuid", device_uuid));

        RequestConfig conf = new RequestConfig();
        conf.setMethod(MXMethod.POST);
        conf.setApiInterface(MXInterface.OAUTH2);
        TreeMap<String, String> param = new TreeMap<String, String>();
        // The params map carries named values such as Content-Type; in SocketRequestSender the
        // same map becomes the header array.
        param.put("Content-Type", "application/x-www-form-urlencoded");

        String identifyStr = null;
        try {

            // The checksum is Sha1Hex of the server host and username joined by a colon: host h
            // and user bob give the input "h:bob". If the host cannot be parsed or hashing throws,
            // the checksum is left out and the login still goes ahead.
            String serverHost = MXKit.getInstance().getKitConfiguration().getServerHost();
            URI serverUri = new URI(serverHost);
            if (serverUri != null) {
                identifyStr = Sha1Hex.sha1Hex(serverUri.getHost() + ":" + username);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (identifyStr != null) {
            param.put("X_CLIENT_CHECKSUM", identifyStr);
        }

        conf.setParams(param);
        conf.setUploadFiles(null);
        conf.setNameValuePairs(params);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void failure(MXError error) {
                Log.e("WBUserService", "failure oauth2=" + error);
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                // A null result still reports success, with null.
                if (json == null) {
                    mCallBack.success(null);
                } else {
                    String redirectUrl = json.getString("redirect_url");
                    // A non-empty redirect_url makes success carry the server host joined to that
                    // path instead of an account. No token is saved in that case.
                    if (redirectUrl != null && !"".equals(redirectUrl)) {
                        mCallBack.success(MXKit.getInstance().getKitConfiguration().getServerHost() + redirectUrl);
                    } else {
                        UserToken userToken = new UserToken();
                        userToken.setAccess_token(json.getString("access_token"));
                        userToken.setToken_type(json.getString("token_type"));
                        userToken.setExpires_in(json.getLongValue("expires_in"));
                        userToken.setRefresh_token(json.getString("refresh_token"));
                        // The token is saved before buildUserAccount and setRequestHeaders run.
                        // mContext is the view callback's context, copied by setViewCallBack.
                        // Success then gets the built account, which is null when user_info is
                        // missing or cannot be parsed.
                        UserCache.getInstance().saveUserToken(userToken);

                        UserAccount userAccount = buildUserAccount(mContext, json.getJSONObject("user_info"));

                        MxKitUtils.setRequestHeaders();
                        mCallBack.success(userAccount);
                    }
                }
            }
        };
        callback.setViewCallBack(callBack);

        new MXHttpClientAsync(callback).execute(conf);

    }

    /**
     * GET on PING with no params, pairs or files; the result is passed through as is.
     */
    public void ping(ToastCallBack callBack) {
        RequestConfig conf = new RequestConfig();
        conf.setMethod(MXMethod.GET);
        conf.setApiInterface(MXInterface.PING);
        conf.setParams(null);
        conf.setUploadFiles(null);
        conf.setNameValuePairs(null);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        callback.setViewCallBack(callBack);
        MXHttpClientAsync task = new MXHttpClientAsync(callback);
        task.execute(conf);
    }

    /**
     * Sends one field, named by key, for the current identity. This needs a cached account
     * with a current identity.
     */
    public void updateAccountInfo(String value, String key, ToastCallBack callBack) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        NameValuePair pair = new BasicNameValuePair(key, value);
        list.add(pair);

        RequestConfig conf = new RequestConfig();
        conf.setMethod(MXMethod.PUT);
        conf.setApiInterface(MXInterface.SAVE_ACCOUNT_INFO.insertParam(UserCache.getInstance().getUserAccount().getCurrentIdentity().getId()));
        conf.setParams(null);
        conf.setUploadFiles(null);
        conf.setNameValuePairs(list);
        // The server's result is passed through unchanged.
        ApiCallback callback = new ApiCallback() {
            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        callback.setViewCallBack(callBack);
        new MXHttpClientAsync(callback).execute(conf);
    }

    /**
     * GET on USER_IDENTIFY with an empty pair list. The response is rebuilt into a cached account
     * by buildUserAccount. Request headers are set only when that returns an account; otherwise
     * success gets null.
     */
    public void fetchUserIdentities(ToastCallBack callBack) {
        RequestConfig requestConfig = new RequestConfig();
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        requestConfig.setParams(null);
        requestConfig.setUploadFiles(null);
        requestConfig.setNameValuePairs(nameValuePairs);
        requestConfig.setMethod(MXMethod.GET);
        requestConfig.setApiInterface(MXInterface.USER_IDENTIFY);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                UserAccount userAccount = buildUserAccount(mContext, json);
                if (userAccount != null) {
                    MxKitUtils.setRequestHeaders();
                    mCallBack.success(userAccount);
                } else {
                    mCallBack.success(null);
                }
            }
        };
        callback.setViewCallBack(callBack);
        MXHttpClientAsync task = new MXHttpClientAsync(callback);
        task.execute(requestConfig);
    }

    /**
     * POSTs the file at path as the only upload, with no name/value pairs set.
     */
    public void uploadAvatar(String path, ToastCallBack callBack) {
        final RequestConfig conf = new RequestConfig();
        conf.setMethod(MXMethod.POST);
        conf.setApiInterface(MXInterface.UPLOAD_HEADER);
        conf.setParams(null);
        List<UploadFile> files = new ArrayList<UploadFile>();
        files.add(new UploadFile(new File(path)));
        conf.setUploadFiles(files);

        ApiCallback callback = new ApiCallback() {
            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                // Only the first element's normal_url is used. An empty or null array calls
                // neither success nor failure.
                JSONArray array = (JSONArray) result;
                if (array != null && array.size() > 0) {
                    JSONObject json = array.getJSONObject(0);
                    String avatar = json.getString("normal_url");
                    UserAccount user = UserCache.getInstance().getUserAccount();
                    // The avatar is set both on the current identity and on the identity-map entry
                    // for its network, then the account is saved and the url passed on.
                    UserIdentity identity = user.getIdentityMap().get(String.valueOf(user.getCurrentIdentity().getNetwork_id()));
                    user.getCurrentIdentity().setAvatar_url(avatar);
                    identity.setAvatar_url(avatar);
                    UserCache.getInstance().saveUserAccount(user);
                    mCallBack.success(avatar);
                }
            }
        };
        callback.setViewCallBack(callBack);
        new MXHttpClientAsync(callback).execute(conf);

    }

    /**
     * POSTs current_pwd and new_pwd; the result is passed through unchanged.
     */
    public void resetPassword(String currentPassword, String newPassword, ToastCallBack callBack) {
        RequestConfig conf = new RequestConfig();
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("current_pwd", currentPassword));
        params.add(new BasicNameValuePair("new_pwd", newPassword));
        conf.setParams(null);
        conf.setUploadFiles(null);
        conf.setNameValuePairs(params);
        conf.setMethod(MXMethod.POST);
        conf.setApiInterface(MXInterface.RESET_PASSWORD);
        ApiCallback callback = new ApiCallback() {

            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                mCallBack.success(result);
            }
        };
        callback.setViewCallBack(callBack);
        MXHttpClientAsync task = new MXHttpClientAsync(callback);
        task.execute(conf);
    }

    /**
     * GET on OCU_SSO_TOKEN with ocuId inserted. networkId is not sent; it only forms part of the
     * cache key. A non-empty sso_token is cached under networkId and ocuId and delivered; any
     * other response gives success(null).
     */
    public void getOcuSsoToken(final String networkId, final String ocuId, ToastCallBack callBack) {
        RequestConfig conf = new RequestConfig();
        conf.setMethod(MXMethod.GET);
        conf.setApiInterface(MXInterface.OCU_SSO_TOKEN.insertParam(ocuId));
        conf.setParams(null);
        conf.setUploadFiles(null);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void failure(MXError error) {
                mCallBack.failure(error);
            }

            @Override
            public void success(Object result) {
                JSONObject json = (JSONObject) result;
                if (json != null) {
                    String sso_token = json.getString("sso_token");
                    if (sso_token != null && !"".equals(sso_token)) {
                        UserCache.getInstance().cacheOcuSsoToken(networkId, ocuId, sso_token);
                        mCallBack.success(sso_token);
                        return;
                    }
                }
                mCallBack.success(null);
            }
        };
        callback.setViewCallBack(callBack);
        MXHttpClientAsync task = new MXHttpClientAsync(callback);
        task.execute(conf);
    }

    /**
     * Maps each element of items to a WBPersonPO through mapToBean. The whole list is cached, even
     * when empty, before it is returned.
     */
    protected List<WBPersonPO> parsePersonList(JSONObject json) {
        JSONArray personsArray = (JSONArray) json.get("items");
        List<WBPersonPO> list = new ArrayList<WBPersonPO>();
        for (Object personObject : personsArray) {
            WBPersonPO person = (WBPersonPO) new WBPersonPO().mapToBean((JSONObject) personObject);
            list.add(person);
        }
        UserCache.getInstance().cachePersons(list);
        return list;
    }
}
