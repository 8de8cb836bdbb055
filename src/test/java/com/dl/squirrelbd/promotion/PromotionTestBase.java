package com.dl.squirrelbd.promotion;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dl.squirrelbd.AppTestBase;
import com.dl.squirrelbd.R;
import com.dl.squirrelbd.ui.MainActivity;
import com.dl.squirrelbd.ui.RegistInformationCommitActivity;
import com.dl.squirrelbd.util.CommonUtils;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the promotion and rebate tests: the main screen after login and the screens' lists. */
abstract class PromotionTestBase extends AppTestBase {

    static MainActivity openMain() throws Exception {
        CommonUtils.setGuideShown(true);
        login();
        MainActivity main = launch(MainActivity.class);
        settle();
        return main;
    }

    /** Opens a row of the Mine tab and the screen it starts. */
    static Activity openFromMine(int row) throws Exception {
        MainActivity main = openMain();
        click(main, R.id.mine_radio);
        settle();
        click(main, row);
        return follow(main);
    }

    static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The input of the form's field at the given place. */
    static EditText field(Activity form, int index) {
        LinearLayout fields = (LinearLayout) form.findViewById(R.id.addView);
        return (EditText) ((ViewGroup) fields.getChildAt(index)).getChildAt(1);
    }

    /** The registration form of a campaign, as the QR screen's 下一步 opens it, its fields loaded. */
    static Activity openForm(int promotionId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistInformationCommitActivity.class);
        intent.putExtra("key_id", promotionId);
        Activity form = launch(RegistInformationCommitActivity.class, intent);
        waitUntil(() -> ((LinearLayout) form.findViewById(R.id.addView)).getChildCount() > 0);
        return form;
    }
}
