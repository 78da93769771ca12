/*
 * Reads unread messages for this app from a message-box content provider by calling its
 * query_unread_msg method. Each returned row becomes a PushMessage whose content is that row as
 * JSON text.
 */
package app.push;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class QueryUnreadMessagesTask implements Callable<List<PushMessage>> {

    public final Context context;

    public QueryUnreadMessagesTask(Context context) {
        this.context = context;
    }

    @Override
    public List<PushMessage> call() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("pkg_name", context.getPackageName());
        String methodName = "query_unread_msg";
        String urlPrefix = "content://com.hihonor.android.pushagent.provider.MessageBoxProvider/";
        // The app's package name is passed in extras under pkg_name, and the arg string is empty.
        Bundle bundle = context.getContentResolver().call(Uri.parse(urlPrefix), methodName, "", extras);

        List<PushMessage> pushMessages = new ArrayList<>();

        // A null bundle or a missing messages list yields an empty list, never null.
        if (bundle != null) {
            List<ContentValues> messages = bundle.getParcelableArrayList("messages");
            if (messages != null) {
                for (ContentValues message : messages) {
                    JSONObject jsonObject = new JSONObject();
                    for (String key : message.keySet()) {
                        // Copies every key of the row. For example, a row with title="Hi" and id=7
                        // becomes {"title":"Hi","id":7}, though key order in the text is not
                        // fixed. A key whose value is null is left out, because JSONObject.put
                        // with null removes the name.
                        jsonObject.put(key, message.get(key));
                    }
                    PushMessage pushMessage = new PushMessage();
                    pushMessage.setContent(jsonObject.toString());
                    // Status is set to 1, while type and timestamp keep their defaults of 1 and 0.
                    pushMessage.setStatus(1);
                    pushMessages.add(pushMessage);
                }
            }
        }

        return pushMessages;
    }
}
