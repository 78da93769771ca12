/*
 * Checks where CommunityPresenter places its local tab among the channels the server sends. A
 * hand-written Model parses a JSON body with Gson and returns it through Observable.just. A View
 * records each delivered channel name in order, and fails the test on any error. The helper tabs
 * reads the recorded names right after loadChannels returns, so the test depends on the whole
 * result being delivered within that call. Two inputs cover both placements: four channels and one
 * channel.
 */
package com.garrolin.apphub.ui.presenter;

import static org.junit.Assert.assertEquals;

import com.garrolin.apphub.server.entity.CommunityChannel;
import com.garrolin.apphub.ui.contract.CommunityContract;
import com.garrolin.libbase.base.interfaces.IBaseModel;
import com.garrolin.libbase.server.ServerResult;
import com.garrolin.libservice.server.entity.user.result.ThirdResult;
import com.garrolin.libservice.server.impl.bean.ListResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The community tabs: the local "书单" tab goes fourth, or last when the server sends fewer than three channels.
 */
public class CommunityChannelsTest {

    /**
     * Only getChannel carries data; getThirdInfo emits nothing, and the remaining methods delegate
     * to the interface's DefaultImpls.
     */
    private static class Model implements CommunityContract.IModel {
        final String json;

        Model(String json) {
            this.json = json;
        }

        @Override
        public Observable<ThirdResult> getThirdInfo() {
            return Observable.empty();
        }

        @Override
        public Observable<ListResult<CommunityChannel>> getChannel() {
            // The TypeToken subclass keeps the generic type, so Gson fills a list of
            // CommunityChannel objects instead of plain maps.
            return Observable.just(new Gson().fromJson(json, new TypeToken<ListResult<CommunityChannel>>() {}.getType()));
        }

        @Override
        public <A> A api(Class<A> clazz) {
            return IBaseModel.DefaultImpls.api(this, clazz);
        }

        @Override
        public <T> Observable<T> create(Object request, Function<Map<String, String>, Observable<ServerResult<T>>> call) {
            return IBaseModel.DefaultImpls.create(this, request, call);
        }

        @Override
        public <T> Observable<T> create(Function<Map<String, String>, Observable<ServerResult<T>>> call) {
            return IBaseModel.DefaultImpls.create(this, call);
        }
    }

    /**
     * Also implements LifecycleProvider so the presenter can bind its streams; the lifecycle never
     * emits, so no binding ends early.
     */
    private static class View implements CommunityContract.IView, LifecycleProvider<Object> {
        final List<String> tabs = new ArrayList<>();

        @Override
        public void onChannelResult(ArrayList<CommunityChannel> list) {
            // Names are appended in delivery order, including the tab the presenter adds itself,
            // so the list shows each tab's position.
            for (CommunityChannel channel : list) {
                tabs.add(channel.getChannelName());
            }
        }

        @Override
        public void onChannelFailed(Throwable t) {
            // A failed channel load fails the test, keeping the original cause.
            throw new AssertionError(t);
        }

        @Override
        public Observable<Object> lifecycle() {
            return Observable.never();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(Object event) {
            return RxLifecycle.bindUntilEvent(lifecycle(), event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycle.bind(lifecycle());
        }
    }

    private static List<String> tabs(String json) {
        View view = new View();
        new CommunityPresenter(view, new Model(json)).loadChannels();
        return view.tabs;
    }

    @Test
    public void collectionTabFourthOrLast() {
        // With four channels the local tab is inserted at index 3, ahead of "d": a, b, c, 书单, d.
        assertEquals(Arrays.asList("a", "b", "c", "书单", "d"),
                tabs("{\"data\":[{\"channelName\":\"a\"},{\"channelName\":\"b\"},{\"channelName\":\"c\"},{\"channelName\":\"d\"}]}"));
        // With one channel, fewer than three, the local tab is appended after it instead.
        assertEquals(Arrays.asList("a", "书单"), tabs("{\"data\":[{\"channelName\":\"a\"}]}"));
    }
}
