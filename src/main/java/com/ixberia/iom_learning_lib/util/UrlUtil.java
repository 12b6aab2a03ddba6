package com.ixberia.iom_learning_lib.util;

import android.content.Context;

import com.ixberia.iom_learning_lib.R;

import java.util.regex.Pattern;

/**
 * Server urls of teams.
 */
public class UrlUtil {

    /**
     * A team becomes a host name label: letters, digits and inner hyphens, at most 63 characters.
     */
    private static final Pattern TEAM = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");

    private UrlUtil() {
    }

    /**
     * Returns the REST service url of a team, made from the template {@code R.string.rest_service_url_team}.
     * If teams are not enabled ({@code R.bool.team_enabled}), there is only the one server
     * {@code R.string.rest_service_url} and the team is not used.
     *
     * @throws IllegalArgumentException if teams are enabled and the team is empty or not usable in a host name
     */
    public static String deriveServerUrlFrom(Context context, String team) {
        // With teams disabled the team is ignored, even when it is null or invalid.
        if (!context.getResources().getBoolean(R.bool.team_enabled)) {
            return context.getString(R.string.rest_service_url);
        }
        // matches() needs the whole string to fit. "a" is valid and so is a 63-character label (1
        // + 61 + 1). Empty strings, a leading or trailing hyphen, and 64 characters are rejected.
        if (team == null || !TEAM.matcher(team).matches()) {
            throw new IllegalArgumentException("invalid team: " + team);
        }
        // The team is the format argument of the string resource.
        return context.getString(R.string.rest_service_url_team, team);
    }
}
