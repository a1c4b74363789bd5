/*
 * Actor that owns a list of MParticleEffect objects, updating them in act, drawing them in draw,
 * and dropping each once it reports complete. Touch is disabled so it never catches input.
 */
package com.ralrofen.hanbao.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.brinetor.burger.MParticleEffect;

import java.util.ArrayList;

public class ParticleActor extends Actor {
    ArrayList<MParticleEffect> particleEffects = new ArrayList<MParticleEffect>();

    public ParticleActor() {
        super();

        setTouchable(Touchable.disabled);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Walks backward so removing index i leaves unvisited indexes intact; a finished effect is
        // dropped before it is updated.
        for (int i = particleEffects.size() - 1; i >= 0; --i) {
            if (particleEffects.get(i).isComplete()) {
                particleEffects.remove(i);
                continue;
            }
            particleEffects.get(i).update(delta);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        for (int i = particleEffects.size() - 1; i >= 0; --i) {
            particleEffects.get(i).draw(batch);
            if (particleEffects.get(i).getFollowActor()!=null) {
                particleEffects.get(i).followActor();
            }
        }

    }

    public void addParticle(MParticleEffect particleEffect) {
        // contains uses equals, so adding the same effect twice keeps one entry.
        if (!particleEffects.contains(particleEffect))
            particleEffects.add(particleEffect);
    }

    public void removeEffect(ParticleEffect particleEffect) {
        // The effect stays in the list; act removes it once isComplete reports true.
        particleEffect.setDuration(0);
    }

    @Override
    public boolean remove() {

        // Empties the list before detaching from the stage.
        for (int i = particleEffects.size() - 1; i >= 0; --i) {
            particleEffects.remove(i);
        }
        return super.remove();


    }
}
