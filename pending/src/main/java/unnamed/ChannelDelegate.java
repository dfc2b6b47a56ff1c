package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.JobCancellationException;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.selects.SelectClause1;

/**
 * 将 {@link Channel} 的操作委托给另一个通道实例的协程基类。
 */
public abstract class ChannelDelegate extends AbstractCoroutine implements Channel {

    /**
     * 构造 ChannelDelegate 实例。
     *
     * @param coroutineContext 协程上下文。
     * @param channel 被委托的通道实例。
     * @param initParentJob 传给父类构造函数的标志。
     * @param active 是否激活协程。
     */
    public ChannelDelegate(CoroutineContext coroutineContext, Channel channel, boolean initParentJob, boolean active) {
        super(coroutineContext, initParentJob, active);
        // All Channel operations below forward to this stored channel unchanged.
        this.channel = channel;
    }

    /**
     * Returns this coroutine, not the wrapped channel; use getDelegateChannel for the underlying
     * one.
     */
    public final Channel getChannel() {
        return this;
    }

    /**
     * 返回被委托通道的 SelectClause1。
     *
     * @return SelectClause1 实例。
     */
    @Override
    public SelectClause1 OO〇8() {
        return channel.OO〇8();
    }

    /**
     * 委托给被委托通道的状态查询。
     *
     * @return 被委托通道的结果。
     */
    @Override
    public boolean OoO08o() {
        return channel.OoO08o();
    }

    /**
     * 委托给被委托通道的非挂起接收操作。
     *
     * @return 被委托通道的结果。
     */
    @Override
    public Object O〇80Oo0O() {
        return channel.O〇80Oo0O();
    }

    /**
     * 取消协程。
     *
     * @param cause 取消的原因。
     */
    @Override
    public final void cancel(CancellationException cause) {
        // An already cancelled coroutine returns early, so repeated calls do not cancel the
        // delegate again.
        if (isCancelled()) {
            return;
        }

        Throwable actualCause = cause;

        // A null cause is replaced with a JobCancellationException that references this job.
        if (cause == null) {
            actualCause = new JobCancellationException(JobSupport.〇o8OOoO0(this), null, this);
        }
        // Goes through oOO0808 so the delegate channel is cancelled along with this job.
        oOO0808(actualCause);
    }

    /**
     * 获取可以迭代通道的 Iterator。
     *
     * @return 通道的 Iterator 实例。
     */
    @Override
    public ChannelIterator iterator() {
        return channel.iterator();
    }

    /**
     * 将一个元素发送到通道。
     *
     * @param element 要发送的元素。
     * @return 异步操作直到发送完成。
     */
    @Override
    public Object send(Object element, Continuation continuation) {
        // The delegate's result, including any suspension marker, is returned as is.
        return channel.send(element, continuation);
    }

    /**
     * 获取被委托的通道实例。
     *
     * @return 被委托的通道实例。
     */
    public final Channel getDelegateChannel() {
        return channel;
    }

    /**
     * 取消协程（内部实现），同时取消被委托的通道。
     *
     * @param cause 取消的原因。
     */
    @Override
    public void oOO0808(Throwable cause) {
        // One converted exception is shared by the delegate and this job, so both report the same
        // cause.
        CancellationException actualCause = JobSupport.o80(this, cause, null, 1, null);
        // The delegate channel is cancelled first, then this job.
        channel.cancel(actualCause);
        〇0oo0〇o(actualCause);
    }

    /**
     * 委托给被委托通道的挂起接收操作。
     *
     * @return 被委托通道的结果。
     */
    @Override
    public Object 〇8〇0(Continuation continuation) {
        return channel.〇8〇0(continuation);
    }

    /**
     * 以给定原因委托给被委托通道。
     *
     * @param cause 原因。
     * @return 被委托通道的结果。
     */
    @Override
    public boolean 〇O8O00oo〇(Throwable cause) {
        return channel.〇O8O00oo〇(cause);
    }

    /**
     * 尝试将一个元素发送到通道。
     *
     * @param element 要发送的元素。
     * @return 被委托通道返回的结果。
     */
    @Override
    public Object trySend(Object element) {
        return channel.trySend(element);
    }

    /**
     * 为通道注册一个关闭回调。
     *
     * @param handler 通道关闭时要执行的回调。
     */
    @Override
    public void invokeOnClose(Function1 handler) {
        channel.invokeOnClose(handler);
    }

    /**
     * 被委托的实际通道实例。
     */
    public final Channel channel;
}
