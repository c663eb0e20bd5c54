package com.renvavel.evolution;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: a first launch of Main on libGDX's headless backend with a mocked GL. The test
 * drives render with its own deltas, and touches through its own Gdx.input (swipes) or the stage
 * (taps).
 */
class HeadlessGame {
    static final int RIGHT = 0, DOWN = 1, LEFT = 2, UP = 3;
    /** Screen moves of a swipe in each direction; screen y grows downward. */
    static final int[][] MOVES = {{100, 0}, {0, 100}, {-100, 0}, {0, -100}};

    final LeaderboardsHelper leaderboards = mock(LeaderboardsHelper.class);
    final FireBaseHelper analytics = mock(FireBaseHelper.class);
    final Input input = mock(Input.class);
    final Main main = new Main(leaderboards, analytics);
    final FrameGraphics graphics = new FrameGraphics();

    HeadlessGame() throws Exception {
        Gdx.gl = Gdx.gl20 = gl();
        new File(System.getProperty("user.home"), ".prefs/com.renvavel.evolution.swarm.preferences").delete();
        CountDownLatch created = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        // The wrapper keeps the app's thread from disposing Main once create() is done.
        new HeadlessApplication(new ApplicationAdapter() {
            @Override
            public void create() {
                try {
                    main.create();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    created.countDown();
                }
            }
        }, config);
        created.await(60, TimeUnit.SECONDS);
        if (failure[0] != null) throw new AssertionError("create failed", failure[0]);
        Gdx.input = input;
        Gdx.graphics = graphics;
        main.resize(720, 1280);
    }

    /** Headless graphics whose frame time is the one the test renders with. */
    static class FrameGraphics extends MockGraphics {
        float delta;

        @Override
        public float getDeltaTime() {
            return delta;
        }
    }

    private static GL20 gl() {
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_COMPILE_STATUS ? 1 : 0))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        return gl;
    }

    /** Taps PLAY on the menu with the tutorial switched off, and gives the game screen. */
    GameScreen play() {
        main.turnOffTutorial();
        return playAsIs();
    }

    GameScreen playAsIs() {
        tap(image("play.png"));
        main.resize(720, 1280);
        render(0.001f);
        return (GameScreen) main.getScreen();
    }

    Stage stage() {
        return ((TemplateScreen) main.getScreen()).mainStage;
    }

    void render(float delta) {
        graphics.delta = delta;
        main.getScreen().render(delta);
    }

    /** Renders the given time in frames of 0.02 s. */
    void run(float seconds) {
        for (float t = 0; t < seconds; t += 0.02f) render(0.02f);
    }

    void tap(Actor actor) {
        Stage stage = stage();
        Vector2 p = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) p.x, (int) p.y, 0, 0);
        stage.touchUp((int) p.x, (int) p.y, 0, 0);
    }

    /** A drag of dx, dy screen pixels (y grows downward), released on the third frame. */
    void drag(int dx, int dy) {
        touch(360, 640);
        render(0.001f);
        touch(360 + dx, 640 + dy);
        render(0.001f);
        when(input.isTouched()).thenReturn(false);
        render(0.001f);
    }

    void touch(int x, int y) {
        when(input.isTouched()).thenReturn(true);
        when(input.getX()).thenReturn(x);
        when(input.getY()).thenReturn(y);
    }

    void swipe(int direction) {
        drag(MOVES[direction][0], MOVES[direction][1]);
    }

    static Texture texture(Image image) {
        Drawable d = image.getDrawable();
        return d instanceof SpriteDrawable ? ((SpriteDrawable) d).getSprite().getTexture()
                : ((TextureRegionDrawable) d).getRegion().getTexture();
    }

    /** The first image on the stage that shows the named texture. */
    Image image(String name) {
        for (Actor a : stage().getActors()) {
            if (a instanceof Image && ((Image) a).getDrawable() != null
                    && texture((Image) a) == main.getTextureByName(name)) return (Image) a;
        }
        return null;
    }

    Label label() {
        for (Actor a : stage().getActors()) if (a instanceof Label) return (Label) a;
        return null;
    }

    Swarm swarm() {
        return get(main.getScreen(), "swarm");
    }

    Queen queen() {
        return (Queen) HeadlessGame.<List<Insect>>get(swarm(), "insects").get(0);
    }

    /** Workers still in the swarm and not fleeing. */
    List<Worker> workers() {
        List<Worker> workers = new ArrayList<>();
        for (Insect i : HeadlessGame.<List<Insect>>get(swarm(), "insects")) {
            if (i instanceof Worker && !((Worker) i).isToRemove()) workers.add((Worker) i);
        }
        return workers;
    }

    /** A field declared by the owner's class or one of its superclasses, made accessible. */
    private static Field field(Object owner, String name) throws NoSuchFieldException {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        try {
            return (T) field(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
