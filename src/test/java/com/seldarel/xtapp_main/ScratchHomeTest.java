package com.seldarel.xtapp_main;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.seldarel.xtapp_dataengine.Data.XTApplication;
import com.seldarel.xtapp_main.databinding.HomeFragmentBinding;
import com.seldarel.xtapp_main.home.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XTApplication.class)
public class ScratchHomeTest {

    @BeforeClass
    public static void server() {
        BackendServer.start();
    }

    @Test
    public void homeLoads() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainTestSupport.login(host, "13800000001");
        final HomeFragment f = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        final HomeFragmentBinding b = (HomeFragmentBinding) f.getBindingVM();
        MainTestSupport.waitFor(() -> b.movieRecommendView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, b.middleLayerView.getVisibility());
        b.qrcodeButton.performClick();
        System.out.println("popup " + f.isPopupShowing());
    }
}
