/*
 * Callback contract for one call: response messages, readiness, header arrival and final status.
 */
package rpc;

import io.grpc.Status;
import io.grpc.i_2;

public interface ClientCallListener<RespT> {
    public void onMessage(RespT message);
    public void onReady();
    public void onClose(Status status);
    public void onHeaders(i_2 headers);
}
