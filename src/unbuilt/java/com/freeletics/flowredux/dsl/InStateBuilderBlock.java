/*
 * Collects side-effect builders for one state. Each call to on or onEnterEffect wraps its handler
 * in a SideEffectBuilder that shares the isInState object given to the constructor, and appends it
 * to sideEffectBuilders. The list therefore keeps the order in which the handlers were registered.
 */
package com.freeletics.flowredux.dsl;

import androidx.activity.OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0;
import androidx.work.impl.model.WorkTagDao_Impl$$ExternalSyntheticLambda1;

import app.cash.molecule.MoleculeKt$$ExternalSyntheticLambda1;

import com.freeletics.flowredux.sideeffects.SideEffectBuilder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.reflect.KClass;

public final class InStateBuilderBlock {
    public final OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0 isInState;
    /**
     * Starts empty for each block and only grows, one entry per on or onEnterEffect call.
     */
    public final ArrayList<SideEffectBuilder> sideEffectBuilders;

    public InStateBuilderBlock(OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0 isInState) {
        super();
        this.isInState = isInState;
        this.sideEffectBuilders = new ArrayList<SideEffectBuilder>();
    }

    public final void on(KClass actionClass, final Function3 sideEffect) {
        // The handler is captured together with this block and the action class it is registered
        // for.
        SideEffectBuilder b = new SideEffectBuilder(this.isInState, new MoleculeKt$$ExternalSyntheticLambda1(this, actionClass, sideEffect));
        this.sideEffectBuilders.add(b);
    }

    public final void onEnterEffect(final Function2 onEnterEffect) {
        // The handler is wrapped with null and 0 as its extra arguments before being handed to the
        // builder.
        BaseBuilderBlock$onEnterEffect$1 effect = new BaseBuilderBlock$onEnterEffect$1(onEnterEffect, null, 0);
        // Shared synthetic lambda class; 16 selects the on-enter side effect variant.
        SideEffectBuilder b = new SideEffectBuilder(this.isInState, new WorkTagDao_Impl$$ExternalSyntheticLambda1(16, this, effect));
        this.sideEffectBuilders.add(b);
    }
}
