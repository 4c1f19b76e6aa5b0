// Stand-in for the game SDK's settings (stubs/): keeps the game id that Platform.initPlatform was given.
package com.game.sdk.reconstract.base;

public class Config {
    private static String sGameId;

    public static void setIsDebug(boolean isDebug) {
    }

    public static void setGameId(String gameId) {
        sGameId = gameId;
    }

    public static String getGameId() {
        return sGameId;
    }
}
