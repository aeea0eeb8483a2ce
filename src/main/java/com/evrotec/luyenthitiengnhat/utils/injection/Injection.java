/*
 * Reflection-based injection and view binding for Android activities. injectActivity first sets
 * the layout from @ContentView, then walks the class's own fields, binding @ViewById views and
 * @Inject or @BindResource values, then attaches click and focus listeners to annotated methods.
 * @Inject fields are resolved by getBean, which calls a class's own static accessor, reuses an
 * instance cached in singletonMap, or builds a new one with createBean; createBean can in turn
 * call inject for @AutoInject classes. Only members declared by the given class are seen, not
 * inherited ones.
 */
package com.evrotec.luyenthitiengnhat.utils.injection;

import android.app.Activity;
import android.view.View;

import com.evrotec.luyenthitiengnhat.appInfor.AppInfor;
import com.evrotec.luyenthitiengnhat.utils.StringUtils;
import com.evrotec.luyenthitiengnhat.utils.injection.annotations.AutoInject;
import com.evrotec.luyenthitiengnhat.utils.injection.annotations.BindResource;
import com.evrotec.luyenthitiengnhat.utils.injection.annotations.ContentView;
import com.evrotec.luyenthitiengnhat.utils.injection.annotations.Inject;
import com.evrotec.luyenthitiengnhat.utils.injection.annotations.OnClick;
import com.evrotec.luyenthitiengnhat.utils.injection.annotations.OnFocusChange;
import com.evrotec.luyenthitiengnhat.utils.injection.annotations.Singleton;
import com.evrotec.luyenthitiengnhat.utils.injection.annotations.ViewById;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Injection {
    private static Map<Class<?>, Object> singletonMap = new HashMap<Class<?>, Object>();

    private static final boolean TRACE_INJECT = false;
    private static final String TAG = "Injection";
    private static int shiftSize = 0;

    /**
     * Builds a string of shiftSize spaces.
     */
    private static String getShift() {
        return StringUtils.repeat(' ', shiftSize);
    }

    /**
     * Injects the annotated fields declared by clazz into object.
     */
    public static <T> void inject(T object, Class<?> clazz) {
        // Checked first so that each Field taken from clazz can legally be set on object.
        if (!clazz.isInstance(object)) {
            throw new RuntimeException("Cannot cast " + object.getClass().getName() + " as " + clazz.getName());
        }

        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            bindField(object, field);
        }
    }

    /**
     * Binds content view, views, injected fields and listeners of an Activity.
     */
    public static void injectActivity(Activity activity, Class<? extends Activity> clazz) {
        if (!clazz.isInstance(activity)) {
            throw new RuntimeException("Cannot cast " + activity.getClass().getName() + " as " + clazz.getName());
        }

        // Must come before the field and method loops, because findViewById only finds views after
        // the layout has been set.
        bindContentView(activity, clazz);

        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            ViewById viewById = field.getAnnotation(ViewById.class);
            if (viewById != null) {
                bindViewById(activity, field, viewById);
            }
            // Runs after bindViewById, so an @Inject or @BindResource on the same field would
            // overwrite the bound view.
            bindField(activity, field);
        }

        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick != null) {
                bindOnClick(activity, method, onClick);
                // With continue, a method carrying both annotations gets only the click listener.
                continue;
            }
            OnFocusChange onFocusChange = method.getAnnotation(OnFocusChange.class);
            if (onFocusChange != null) {
                bindOnFocusChange(activity, method, onFocusChange);
                continue;
            }
        }
    }

    public synchronized static <T> T getBean(Class<T> clazz) {
        T result = null;

        Singleton singleton = clazz.getAnnotation(Singleton.class);

        if (singleton != null) {
            if (singleton.selfManaged()) {
                // with self managed singleton
                try {
                    // Looks up the public no-argument method named by the annotation and invokes
                    // it statically with a null receiver. Nothing is cached here, and any failure
                    // is wrapped in a RuntimeException.
                    Method method = clazz.getMethod(singleton.method());
                    result = (T)method.invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } else {
                // with DI singleton
                result = (T)singletonMap.get(clazz);
                if (result == null) {
                    result = createBean(clazz);
                    singletonMap.put(clazz, result);
                }
            }
        } else {
            // not singleton
            result = createBean(clazz);
        }

        return result;
    }

    private static <T> T createBean(Class<T> clazz) {
        try {
            // Needs a no-argument constructor of any visibility; setAccessible allows private
            // ones. Interfaces and abstract types fail here and surface as "Cannot create Bean".
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();

            AutoInject autoInject = clazz.getAnnotation(AutoInject.class);
            if (autoInject != null) {
                // Fills only the fields declared on clazz itself, using the same @Inject and
                // @BindResource rules as activities.
                inject(bean, clazz);
            }
            if (bean != null) {
                return bean;
            } else {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            String error = "Cannot create Bean: " + clazz.getName();
            throw new RuntimeException(error, e);
        }
    }

    private static <T> void bindField(T object, Field field) {
        // When both annotations are present, @Inject wins.
        Inject inject = field.getAnnotation(Inject.class);
        BindResource bindResource = field.getAnnotation(BindResource.class);

        if (inject != null) {
            bindInject(object, field);
        } else if (bindResource != null) {
            bindResource(object, field, bindResource);
        }
    }

    private static <T> void bindResource(T object, Field field, BindResource bindResource) {
        int id = bindResource.value();

        field.setAccessible(true);
        try {
            // Stores the resource id number itself, not the resource's value, so the field must
            // accept an int.
            field.set(object, id);
        } catch (Exception e) {
            throw new RuntimeException("Cannot bind resource: " + AppInfor.getContext().getResources().getResourceName(id)
                                               + " on " + field.getName(), e);
        }
    }

    private static void bindInject(Object object, Field field) {
        // The field's declared type is the class that gets built or looked up, so singleton rules
        // follow that type's annotations.
        Object target = getBean(field.getType());

        // bind to field
        field.setAccessible(true);
        try {
            field.set(object, target);
        } catch (Exception e) {
            throw new RuntimeException("Cannot inject " + field.getName() + " on " + object.getClass().getName(), e);
        }
    }

    private static void bindContentView(Activity activity, Class<?> clazz) {
        ContentView contentView = clazz.getAnnotation(ContentView.class);

        if (contentView == null) {
            return;
        }

        int layoutId = contentView.value();
        // A value of 0 means no layout is set even though the annotation is present.
        if (layoutId != 0) {
            activity.setContentView(layoutId);
        }
    }

    private static void bindViewById(Activity activity, Field field, ViewById viewById) {
        int id = viewById.value();

        // With no explicit id, the field name is looked up as an id resource; for example, field
        // btnOk resolves to the id named btnOk. getIdentifier returns 0 when no such id exists,
        // findViewById then finds nothing, and the catch below reports it.
        if (id == 0) {
            id = activity.getResources().getIdentifier(field.getName(), "id", activity.getPackageName());
        }

        try {
            field.setAccessible(true);
            View view = activity.findViewById(id);
            if (view == null) {
                throw new NullPointerException("Cannot find View: " + activity.getResources().getResourceName(id));
            }
            field.set(activity, view);
        } catch (Exception e) {
            throw new RuntimeException("Cannot findViewById "
                                               + AppInfor.getContext().getResources().getResourceName(id), e);
        }
    }

    private static void bindOnClick(final Activity activity, final Method method, OnClick onClick) {
        int[] ids = onClick.value();

        // With no ids given, the id is derived from the method name; methods not shaped like
        // onXxxClick are skipped without error.
        if ((ids == null || ids.length == 0)) {
            String methodName = method.getName();
            if (!methodName.startsWith("on") || !methodName.endsWith("Click")) {
                return;
            }

            // onFooClick -> id "foo"
            methodName = methodName.substring(2, methodName.length() - 5);
            methodName = Character.toLowerCase(methodName.charAt(0)) + methodName.substring(1);
            ids = new int[] {
                    activity.getResources().getIdentifier(methodName, "id", activity.getPackageName())
            };
        }

        for (int id : ids) {
            View view = activity.findViewById(id);
            // Every listed id must resolve to a view in the current layout, or binding fails
            // immediately.
            if (view == null) {
                throw new RuntimeException("Cannot find View: " + activity.getResources().getResourceName(id));
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        method.setAccessible(true);
                        // The handler must take exactly one View argument. An exception thrown by
                        // the handler is wrapped and rethrown from the listener.
                        method.invoke(activity, view);
                    } catch (Exception e) {
                        throw new RuntimeException("Cannot call OnClick: " + method.getName(), e);
                    }
                }
            });
        }
    }

    private static void bindOnFocusChange(final Activity activity, final Method method, OnFocusChange onFocusChange) {
        int[] ids = onFocusChange.value();

        if ((ids == null || ids.length == 0)) {
            String methodName = method.getName();
            if (!methodName.startsWith("on") || !methodName.endsWith("FocusChange")) {
                return;
            }

            // onFooFocusChange -> id "foo"
            methodName = methodName.substring(2, methodName.length() - 11);
            methodName = Character.toLowerCase(methodName.charAt(0)) + methodName.substring(1);
            ids = new int[] {
                    activity.getResources().getIdentifier(methodName, "id", activity.getPackageName())
            };
        }

        for (int id : ids) {
            View view = activity.findViewById(id);
            if (view == null) {
                throw new RuntimeException("Cannot find View: " + activity.getResources().getResourceName(id));
            }

            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    try {
                        method.setAccessible(true);
                        // The handler must take a View and a boolean, in that order.
                        method.invoke(activity, view, hasFocus);
                    } catch (Exception e) {
                        throw new RuntimeException("Cannot call OnFocusChange: " + method.getName(), e);
                    }
                }
            });
        }
    }

}
