package com.gds.quanelia;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.garrilix.mvvm.music.MusicBinderHolder;
import com.garrilix.mvvm.music.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The background music service: started and bound, it shares its binder through MusicBinderHolder. */
@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void startBindAndStopShareThenClearTheBinder() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicService.class);
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class, intent).create().startCommand(0, 1);
        assertSame(MusicBinderHolder.INSTANCE.getBinder(), service.get().onBind(intent));
        service.destroy();
        assertNull(MusicBinderHolder.INSTANCE.getBinder());
        service.get().onDestroy(); // a second teardown finds the player gone
    }
}
