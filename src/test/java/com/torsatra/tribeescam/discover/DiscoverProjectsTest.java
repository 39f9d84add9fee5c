/*
 * Checks that Discover › Projects survives an unreachable API server, loads its projects once the
 * server is back and the screen resumes, and hands a project's link to the web viewer. The port
 * comes from a first start of the server and is reused, so the second start serves at the same
 * address. The viewer is then started from the captured intent and closed both by up and by back.
 */
package com.torsatra.tribeescam.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.torsatra.apiserver.ApiServer;
import com.torsatra.tribeescam.AppStart;
import com.torsatra.tribeescam.AppTest;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.activities.webviewer.WebViewerActivity;
import com.torsatra.tribeescam.main.MainScreens;
import com.torsatra.tribeescam.shop.ShopScreens;

import org.junit.Rule;
import org.junit.Test;

import java.net.URI;

/** Discover › Projects from the API server, and the web viewer its "Learn more" opens. */
public class DiscoverProjectsTest extends AppTest {

    private static final String RIVER = "https://example.org/projects/river-clean-up";

    @Rule
    public final ShopScreens.Server api = new ShopScreens.Server();

    @Test
    public void projectsLoadOnResumeAndLearnMoreOpensTheProjectLinkInTheWebViewer() throws Exception {
        // Port 0 lets the server pick a free port; stopping it at once leaves that port with
        // nothing listening, so the page's first load fails.
        ApiServer server = api.start(0);
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        MainScreens s = MainScreens.open().tap(R.id.layout_bottom_navi_discover).tab("Projects");
        RecyclerView projects = s.activity.findViewById(R.id.recycler_projects);
        // No server: the page stays empty and the app keeps running.
        assertTrue(projects.getAdapter() == null || projects.getAdapter().getItemCount() == 0);
        assertFalse(s.activity.isFinishing());

        // Restarting on the same port brings the server back at the address the first start
        // reported.
        api.start(port);
        // The same activity is paused and resumed rather than reopened, so the second load comes
        // from the resume alone; AppStart.idle then lets the request and the list update finish.
        s.controller.pause().resume();
        AppStart.idle();
        assertEquals(2, projects.getAdapter().getItemCount()); // the two projects of status 2
        assertTrue(AppStart.visibleTexts(projects).containsAll(java.util.Arrays.asList(
                "Riverside Trust", "River clean-up", "Photos of the river banks before and after the clean-up days.")));

        // Child 0 is the first laid-out row, which the RIVER assertion below expects to be the
        // river clean-up project.
        s.tap(projects.getChildAt(0).findViewById(R.id.layout_learn_more));
        Intent web = s.nextStarted();
        assertEquals(RIVER, web.getStringExtra(".IntentDataUrl"));

        // The web viewer shows the link; up or back closes it.
        WebViewerActivity viewer = MainScreens.start(web, WebViewerActivity.class).get();
        assertEquals(RIVER, shadowOf((WebView) viewer.findViewById(R.id.web_view)).getLastLoadedUrl());
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        assertTrue(viewer.isFinishing());
        // A second viewer from the same intent is needed because the first is already finishing
        // after up.
        WebViewerActivity again = MainScreens.start(web, WebViewerActivity.class).get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }
}
