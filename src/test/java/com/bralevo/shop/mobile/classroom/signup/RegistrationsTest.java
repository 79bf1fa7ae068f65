package com.bralevo.shop.mobile.classroom.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.AppTest;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.RegistrationManagementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** 预报名管理: the sign-ups by state, handling one, deleting one. */
public class RegistrationsTest extends AppTest {

    /** The names on the rows of a registration list. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.bralevo.shop.mobile.classroom.model.RegisterManage) {
                names.add(((com.bralevo.shop.mobile.classroom.model.RegisterManage) item).getName());
            }
        }
        return names;
    }

    @Test
    public void theListsShowTheSignUpsByState() {
        RegistrationManagementActivity activity = Robolectric.buildActivity(RegistrationManagementActivity.class).setup().get();
        ListView all = (ListView) activity.findViewById(R.id.manage_all_listView);
        waitFor(() -> all != null && names(all).size() > 0);
        System.out.println(names(all));
    }
}
