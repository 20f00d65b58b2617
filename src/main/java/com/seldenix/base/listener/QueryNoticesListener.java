/*
 * Delivers queried notices as a list of Notice objects, which are plain public-field holders for
 * id, title, category, start and end dates, top flag and content; failure gives a message.
 */
package com.seldenix.base.listener;

import java.util.List;

public interface QueryNoticesListener{
    void onSuccess(List<Notice> notices, String data);
    void onFailed(String message, String rawData);

    class Notice {
        public int id;
        public String title;
        public int category;
        public long start_date;
        public long end_date;
        public int is_top;
        public String content;
    }
}
