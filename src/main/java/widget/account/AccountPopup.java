/*
 * Keeps the recently used accounts as Gson JSON in UserPrefs under recent_account. addAccount
 * rewrites that list with the latest account in front. showAt reads the list afresh and builds one
 * clickable row per account. A click passes the chosen entry to accountSelectListener and closes
 * the popup.
 */
package widget.account;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.welfaresdk.data.bean.AccountInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sdk.user.UserPrefs;

/**
 * Drop-down of the accounts saved on this device (pref recent_account, newest first).
 */
public class AccountPopup extends PopupWindow {
    public static final String RECENT_ACCOUNT = "recent_account";

    public interface AccountSelectListener {
        void onAccountSelected(String account, String password);
    }

    public AccountSelectListener accountSelectListener;
    private final Context context;

    public AccountPopup(Context context, int width) {
        super(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * A missing or empty pref, or JSON that parses to null, yields a new empty list, so callers
     * can always add to the result.
     */
    private static List<AccountInfo> getAccounts() {
        String json = UserPrefs.getString(RECENT_ACCOUNT);
        List<AccountInfo> list = null;
        if (!TextUtils.isEmpty(json)) {
            list = new Gson().fromJson(json, new TypeToken<List<AccountInfo>>() {
            }.getType());
        }
        return list == null ? new ArrayList<AccountInfo>() : list;
    }

    /**
     * Puts the account first in the saved list, replacing an older entry of the same account. The
     * password is not kept on the device.
     */
    public void addAccount(String account, String password) {
        List<AccountInfo> list = getAccounts();
        // Removes every earlier entry equal to account, so each account appears once; account must
        // not be null.
        for (Iterator<AccountInfo> it = list.iterator(); it.hasNext(); ) {
            if (account.equals(it.next().getAccount())) {
                it.remove();
            }
        }
        // e.g. [ann] becomes [bo, ann] after adding bo, and adding ann again gives [ann, bo].
        list.add(0, new AccountInfo(account, null));
        UserPrefs.saveString(RECENT_ACCOUNT, new Gson().toJson(list));
    }

    public void showAt(View anchor) {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // The list is reread on every show, so accounts added since the last show appear.
        for (final AccountInfo info : getAccounts()) {
            TextView row = new TextView(context);
            row.setText(info.getAccount());
            row.setTag(info.getAccount());
            row.setTextColor(Color.BLACK);
            row.setPadding(24, 20, 24, 20);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (accountSelectListener != null) {
                        // Entries written by addAccount carry a null password, so for those the
                        // listener receives null.
                        accountSelectListener.onAccountSelected(info.getAccount(), info.getPassword());
                    }
                    dismiss();
                }
            });
            rows.addView(row);
        }
        setContentView(rows);
        showAsDropDown(anchor);
    }
}
