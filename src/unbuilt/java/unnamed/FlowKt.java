/*
 * Gives one static entry point for flow operations and forwards each call unchanged to FlowBase,
 * FlowBuilder or FlowSources. Flows can be mapped or collected into an Iterable or List, and new
 * flows can be made from a builder action, an Iterator or a ReceiveSource. The $this$ parameter is
 * the receiver the delegate works on, and no state is kept here.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@kotlin.Metadata
public final class FlowKt extends FlowBase {
    public static <T, R> Flow<R> map(Flow<? extends T> $this$map, Function1<? super T, ? extends R> transform) {
        return FlowBase.map($this$map, transform);
    }

    public static <T> Iterable<T> asIterable(Flow<? extends T> $this$asIterable) {
        return FlowBase.asIterable($this$asIterable);
    }

    public static <T> List<T> toList(Flow<? extends T> $this$toList) {
        return FlowBase.toList($this$toList);
    }

    public static <T> Flow<T> buildFlow(BiFunction<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?> builderAction) {
        return FlowBuilder.buildFlow(builderAction);
    }

    public static <T> Flow<T> asFlow(Iterator<? extends T> $this$asFlow) {
        return FlowSources.asFlow($this$asFlow);
    }

    /**
     * The transform must return the same element type T that it receives.
     */
    public static <T> Flow<T> mapElements(ReceiveSource<? extends T> $this$mapElements, Function1<? super T, ? extends T> transform) {
        return FlowSources.mapElements($this$mapElements, transform);
    }
}
