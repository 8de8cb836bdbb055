/*
 * Process-wide holder of the signed-in user and the chosen city, backed by a JsonPreferences file
 * named squirrel_cvs. Setters keep the value in memory and persist it; getters return the
 * in-memory copy or fall back to the stored one. A user loaded from storage has its id cleared, so
 * isLoggedIn is true only for a user set through setUser in this process.
 */
package com.dl.squirrelbd.session;

import android.content.Context;

import com.dl.squirrelbd.bean.City;
import com.dl.squirrelbd.bean.CvsUserInfo;
import com.dl.squirrelbd.netservice.LoginService;
import com.dl.squirrelbd.util.JsonPreferences;
import com.dl.squirrelbd.util.TokenUtil;

public class UserSession {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    static UserSession instance = new UserSession();
    CvsUserInfo user = null;
    City city = null;

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * A null city is ignored, so this cannot clear the stored city.
     */
    public void setCity(City city) {
        if (city != null) {
            this.city = city;
            JsonPreferences saveInfo = JsonPreferences.getInstance(
                    "squirrel_cvs",
                    Context.MODE_PRIVATE);
            saveInfo.putObject("city", this.city);
            saveInfo.commit();
        }
    }

    /**
     * Besides persisting the user, passes its id to LoginService.pushSetAlias. A null user is
     * ignored.
     */
    public void setUser(CvsUserInfo user) {
        if (user != null) {
            this.user = user;
            JsonPreferences saveInfo = JsonPreferences.getInstance(
                    "squirrel_cvs",
                    Context.MODE_PRIVATE);
            saveInfo.putObject("login_user", this.user);
            saveInfo.commit();
            LoginService.getInstance().pushSetAlias(user.getCvsId());
        }
    }

    /**
     * A user restored from preferences has cvsId set to null, so getCvsId then returns null and
     * getDisplayCvsId passes null to TokenUtil. Returns null if nothing is stored.
     */
    public CvsUserInfo getUser() {
        if (user != null) {
            return this.user;
        }

        JsonPreferences loginpreferences = JsonPreferences.getInstance(
                "squirrel_cvs",
                Context.MODE_PRIVATE);
        CvsUserInfo userInfo = loginpreferences.getObject("login_user",
                CvsUserInfo.class);

        if (userInfo != null) {
            this.user = userInfo;
            this.user.setCvsId(null);
        }

        return userInfo;
    }

    /**
     * Only forgets the in-memory user. The stored copy stays, so the next getUser call loads it
     * again.
     */
    public void clearUser() {
        user = null;
    }


    /**
     * Reads only the in-memory user, without falling back to storage.
     */
    public boolean isLoggedIn() {
        return (user != null && user.getCvsId() != null);
    }

    /**
     * If no city is stored the field stays null, so storage is read again on each call until a
     * city is found or set.
     */
    public City getCity() {
        if (city != null) {
            return this.city;
        }

        JsonPreferences loginpreferences = JsonPreferences.getInstance(
                "squirrel_cvs",
                Context.MODE_PRIVATE);
        city = loginpreferences.getObject("city",
                City.class);

        return this.city;
    }

    /**
     * Returns an empty string when no user is in memory; otherwise returns the id passed through
     * TokenUtil.encryptValue.
     */
    public String getDisplayCvsId() {
        if (user == null) {
            return "";
        } else {
            return TokenUtil.encryptValue(user.getCvsId());
        }
    }

    public String getCvsId() {
        if (user == null) {
            return "";
        } else {
            return user.getCvsId();
        }
    }
}
