/*
 * Holds pairs that map a level number to an event name, with no logic.
 */
package com.lantero.firebaseanalysis.data;

import java.util.List;

public class FirebaseConf {
    public List<LevelEvent> level_event;

    public static class LevelEvent{
        public int level;
        public String event_name;
    }

}
