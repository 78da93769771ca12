package com.garrolin.libservice.helper.manager;

/**
 * 游戏中心。Stand-in: the game SDK that opened games is not in the project, so no game opens.
 */
public class GameCenterManager {
    private static volatile GameCenterManager instance;

    public static GameCenterManager getInstance() {
        if (instance == null) {
            synchronized (GameCenterManager.class) {
                if (instance == null) {
                    instance = new GameCenterManager();
                }
            }
        }
        return instance;
    }

    public void openGame(String gameId) {
    }
}
