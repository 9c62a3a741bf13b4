// Stand-in (stubs/) for the Paper API: only the members SuperEnchants and its tests call.
package io.papermc.paper.registry.event;

import io.papermc.paper.registry.TypedKey;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class WritableRegistry<T, B> {
    private final BiConsumer<TypedKey<T>, Consumer<? super B>> registrar;

    public WritableRegistry(BiConsumer<TypedKey<T>, Consumer<? super B>> registrar) {
        this.registrar = registrar;
    }

    public void register(TypedKey<T> key, Consumer<? super B> value) {
        registrar.accept(key, value);
    }
}
