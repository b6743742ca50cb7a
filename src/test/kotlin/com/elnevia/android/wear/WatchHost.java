/*
 * Replaces the static Wearable client getters under Robolectric, so the app's phone-side code
 * talks to one watch node held in this class. deliver() finds the listener service that the app's
 * manifest declares for a message path, builds it once per application, and calls its
 * onMessageReceived on the calling thread. Whatever that service sends back through
 * getMessageClient, or puts through getDataClient, lands in the static messages and items maps
 * under its path for tests to read. getNodeClient reports one nearby node whose id is WATCH, the
 * same id deliver gives as the message source.
 */
package com.elnevia.android.wear;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeClient;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the watch end of the Wearable data layer (Play services' Wearable service is not on
 * a Robolectric device): the phone's Wearable clients are this host's. It delivers a watch message
 * to the listener service that the manifest names for the message's path, as Play services does,
 * and records the messages and data items the phone sends to the watch.
 */
@Implements(Wearable.class)
public class WatchHost {

  /**
   * Node id used for the connected node, the source of delivered messages and the host of the
   * intent URI, so the app sees one consistent watch.
   */
  static final String WATCH = "watch";
  /** Last payload the phone sent on each message path. */
  static final Map<String, String> messages = new HashMap<>();
  /** Last data item the phone put on each path. */
  static final Map<String, DataMap> items = new HashMap<>();
  /**
   * Cached listener service, kept across deliveries so state built in its onCreate lasts between
   * messages of one test. It is rebuilt when the application changes, since Robolectric creates a
   * new application for each test.
   */
  private static WearableListenerService listener;

  /** Returns false when no listener of the app takes the path. */
  static boolean deliver(String path, String payload) throws ClassNotFoundException {
    Context app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(MessageClient.ACTION_MESSAGE_RECEIVED, Uri.parse("wear://" + WATCH + path))
        .setPackage(app.getPackageName());
    // Robolectric's package manager answers from the manifest, and setPackage limits the search to
    // the app's own services that filter this action and URI.
    List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
    if (found.isEmpty()) return false;
    // Robolectric.buildService(...).create() runs onCreate before the first message, and only the
    // first matching service is used.
    if (listener == null || listener.getApplication() != app) {
      Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
      listener = (WearableListenerService) Robolectric.buildService(type).create().get();
    }
    // getBytes here and new String in sendMessage both use the JVM's default charset, so the text
    // round-trips within one run.
    byte[] data = payload.getBytes();
    // Called directly on the test thread; the request id is a fixed 1 and the source is always
    // WATCH.
    listener.onMessageReceived(new MessageEvent() {
      @Override public int getRequestId() { return 1; }
      @Override public String getPath() { return path; }
      @Override public String getSourceNodeId() { return WATCH; }
      @Override public byte[] getData() { return data; }
    });
    return true;
  }

  /**
   * With WatchHost listed as a shadow, Robolectric routes Wearable.getMessageClient here. Each
   * call returns a new client, but all of them write to the same static map.
   */
  @Implementation
  protected static MessageClient getMessageClient(Context context) {
    return new MessageClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
      @Override public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        // The payload is recorded under its path whatever node id is given. Nothing in the class
        // clears the map, so a later send on the same path replaces the earlier one.
        messages.put(path, new String(data));
        // An already-completed task whose value is the number of distinct paths recorded so far,
        // e.g. 2 after sends on /a, /b and /a again.
        return Tasks.forResult(messages.size());
      }
      // The client calls that are not used throw, so any code path relying on them fails the test
      // at once.
      @Override public Task<Void> addListener(OnMessageReceivedListener l) { throw new UnsupportedOperationException(); }
      @Override public Task<Void> addListener(OnMessageReceivedListener l, Uri u, int f) { throw new UnsupportedOperationException(); }
      @Override public Task<Void> addRpcService(RpcService s, String p) { throw new UnsupportedOperationException(); }
      @Override public Task<Void> addRpcService(RpcService s, String p, String a) { throw new UnsupportedOperationException(); }
      @Override public Task<Boolean> removeListener(OnMessageReceivedListener l) { throw new UnsupportedOperationException(); }
      @Override public Task<Boolean> removeRpcService(RpcService s) { throw new UnsupportedOperationException(); }
      @Override public Task<byte[]> sendRequest(String n, String p, byte[] d) { throw new UnsupportedOperationException(); }
    };
  }

  @Implementation
  protected static DataClient getDataClient(Context context) {
    return new DataClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
      @Override public Task<DataItem> putDataItem(PutDataRequest request) {
        // The request bytes are parsed back into a DataMap keyed by the URI path, e.g. a put on
        // /saved-lists-list is read as items["/saved-lists-list"].
        items.put(request.getUri().getPath(), DataMap.fromByteArray(request.getData()));
        return Tasks.forResult(new DataItem() {
          // The item keeps its own reference to the bytes; setData changes only this item, not the
          // DataMap already stored in items.
          private byte[] data = request.getData();
          @Override public Uri getUri() { return request.getUri(); }
          @Override public byte[] getData() { return data; }
          @Override public DataItem setData(byte[] d) { data = d; return this; }
          @Override public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
          @Override public DataItem freeze() { return this; }
          @Override public boolean isDataValid() { return true; }
        });
      }
      @Override public Task<Void> addListener(OnDataChangedListener l) { throw new UnsupportedOperationException(); }
      @Override public Task<Void> addListener(OnDataChangedListener l, Uri u, int f) { throw new UnsupportedOperationException(); }
      @Override public Task<Integer> deleteDataItems(Uri u) { throw new UnsupportedOperationException(); }
      @Override public Task<Integer> deleteDataItems(Uri u, int f) { throw new UnsupportedOperationException(); }
      @Override public Task<DataItem> getDataItem(Uri u) { throw new UnsupportedOperationException(); }
      @Override public Task<DataItemBuffer> getDataItems() { throw new UnsupportedOperationException(); }
      @Override public Task<DataItemBuffer> getDataItems(Uri u) { throw new UnsupportedOperationException(); }
      @Override public Task<DataItemBuffer> getDataItems(Uri u, int f) { throw new UnsupportedOperationException(); }
      @Override public Task<GetFdForAssetResponse> getFdForAsset(Asset a) { throw new UnsupportedOperationException(); }
      @Override public Task<GetFdForAssetResponse> getFdForAsset(DataItemAsset a) { throw new UnsupportedOperationException(); }
      @Override public Task<Boolean> removeListener(OnDataChangedListener l) { throw new UnsupportedOperationException(); }
    };
  }

  /**
   * A single connected node, so code that sends to every connected node sends exactly once, to
   * WATCH.
   */
  @Implementation
  protected static NodeClient getNodeClient(Context context) {
    return new NodeClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
      @Override public Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(Collections.singletonList(new Node() {
          @Override public String getDisplayName() { return "Watch"; }
          @Override public String getId() { return WATCH; }
          @Override public boolean isNearby() { return true; }
        }));
      }
      @Override public Task<String> getCompanionPackageForNode(String n) { throw new UnsupportedOperationException(); }
      @Override public Task<Node> getLocalNode() { throw new UnsupportedOperationException(); }
      @Override public Task<String> getNodeId(String n) { throw new UnsupportedOperationException(); }
    };
  }
}
