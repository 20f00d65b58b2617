/*
 * Binds annotated fields and methods of an Activity, Dialog, Fragment or any other object to views
 * by reflection. Each inject overload first calls ResourceIds.init with a Context. It then returns
 * silently unless the target class carries the expected marker annotation, and otherwise runs
 * injectView before injectClick. Annotation values are resource names that ResourceIds.viewId or
 * layoutId turn into numeric ids; a non-positive id is reported through handleException and that
 * member is skipped. Field injection assigns the found view, click injection installs listeners
 * that invoke the annotated method, and the shared isDebug flag decides how every reported failure
 * is shown.
 */
package com.lanrenia.welfaresdk.utils;

import sdk.annotations.RuntimeTypeMarker;
import sdk.annotations.RuntimeTypeTag;
import sdk.annotations.RuntimeModuleMarker;
import sdk.annotations.FieldKey;
import sdk.annotations.TypeKey;
import sdk.annotations.MethodKey;
import sdk.resources.ResourceIds;
import sdk.boot.Bootstrap;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 依赖于annotation工具
 */
public class ViewInjectUtil
{
    /**
     * Obtained when the class is loaded; within this class it is used only by Test().
     */
    public static Bootstrap test = Bootstrap.getInstance();
    @Deprecated
    public static final String FRAGMENT = "Fragment";
    @Deprecated
    public static final String OBJECT = "Object";
    /**
     * Read by both handleException overloads: true prints stack traces, false writes a single
     * error line under TAG.
     */
    public static boolean isDebug = false;
    public static final String TAG = "InjectUtil";

    public static void Test() {
        test.run();
    }

    /**
     * String.valueOf turns a null message into the text "null", so Log.e always receives a
     * non-null string.
     */
    public static void handleException(Exception e) {
        if (isDebug) {
            e.printStackTrace();
        } else {
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
    }

    /**
     * In debug mode the message is wrapped in an exception that is thrown and caught at once, so
     * printStackTrace shows the trace leading to this reporting call.
     */
    public static void handleException(String s) {
        if (!isDebug) {
            Log.e(TAG, s);
        } else {
            try {
                throw new Exception(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets callers prepare resource lookup ahead of time; every inject overload also calls
     * ResourceIds.init itself.
     */
    public static void init(Context context) {
        ResourceIds.init(context);
    }

    /**
     * 注入所有（setContentView、findViewById、Click注入）
     * 在Activity中调用 ViewInjectUtil.inject(this);就可以了
     *
     * @param activity
     */
    public static void inject(final Activity activity) {
        ResourceIds.init(activity);
        // The TypeKey value is the layout name, so an activity without it has no content view to
        // set and nothing is injected.
        if (!activity.getClass().isAnnotationPresent(TypeKey.class)) {
            return;
        }
        int contentLayout = ResourceIds.layoutId(activity.getClass().getAnnotation(TypeKey.class).value());
        // An id of 0 from ResourceIds means the layout name did not resolve, so nothing further
        // is injected.
        if (contentLayout <= 0) {
            handleException(activity.getClass().getName() + "注入失败，id不能为空");
            return;
        }
        // The content view must be set first, because injectView and injectClick both look views
        // up with activity.findViewById, which finds nothing before a layout is present.
        activity.setContentView(contentLayout);
        //另外两个操作按照依赖顺序至上而下执行
        injectView(activity);
        injectClick(activity);
    }

    /**
     * 注入Dialog的所有（findViewById、Click注入）
     * 在Dialog中调用 ViewInjectUtil.inject(this);就可以了
     *
     * @param dialog
     */
    public static void inject(final Dialog dialog) {
        ResourceIds.init(dialog.getContext());
        // Dialogs are selected by RuntimeModuleMarker and no layout is set here, so the dialog's
        // content must already be in place when this is called.
        if (!dialog.getClass().isAnnotationPresent(RuntimeModuleMarker.class)) {
            return;
        }
        injectView(dialog);
        injectClick(dialog);
    }

    /**
     * 注入Dialog的所有（findViewById、Click注入），在传入的view里面查找视图
     *
     * @param dialog
     * @param view
     */
    public static void inject(final Dialog dialog, View view) {
        // Because a View is passed, the Object-based injectView and injectClick overloads are
        // chosen, so click handlers here must take (View, String) rather than a single View.
        ResourceIds.init(dialog.getContext());
        if (!dialog.getClass().isAnnotationPresent(RuntimeModuleMarker.class)) {
            return;
        }
        //另外两个操作按照依赖顺序至上而下执行
        injectView(dialog, view);
        injectClick(dialog, view);
    }

    /**
     * 注入Fragment的所有（findViewById、Click注入），用于在Fragment里面注入视图
     * 在Fragment的onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)里面添加
     * <pre>
     *  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     *     View view = inflater.inflate(R.layout.fragment_one, container, false);
     *     ViewInjectUtil.inject(this, view);
     *     ...
     *     return view;
     * }
     * </pre>
     *
     * @param fragment Fragment的对象
     * @param view     Fragment创建的view
     */
    public static void inject(final Fragment fragment, View view) {
        // The Context comes from the host Activity, and fragments are selected by RuntimeTypeTag.
        ResourceIds.init(fragment.getActivity());
        if (!fragment.getClass().isAnnotationPresent(RuntimeTypeTag.class)) {
            return;
        }
        injectView(fragment, view);
        injectClick(fragment, view);
    }

    /**
     * 注入View的所有（findViewById、Click注入）
     *
     * @param context 一般传this
     * @param object  要注入的对象
     * @param view    查找view
     */
    public static void inject(Context context, Object object, View view) {
        ResourceIds.init(context);
        // Any of the three marker annotations is accepted, so dialogs, fragments and plain objects
        // can all go through this overload.
        if (!(object.getClass().isAnnotationPresent(RuntimeTypeMarker.class) ||
                object.getClass().isAnnotationPresent(RuntimeModuleMarker.class) ||
                object.getClass().isAnnotationPresent(RuntimeTypeTag.class))) {
            return;
        }
        injectView(object, view);
        injectClick(object, view);
    }


    /**
     * 注入Click
     *
     * @param activity
     */
    public static void injectClick(final Activity activity) {
        //处理所有方法，遍历然后设置点击事件
        Method[] methods = activity.getClass().getDeclaredMethods();
        // getDeclaredMethods returns only methods declared on the runtime class itself, so
        // annotated handlers inherited from a superclass are not wired.
        for (Method method : methods) {
            if (method.isAnnotationPresent(MethodKey.class)) {
                // One method may be bound to several ids; each id that resolves to a view gets its
                // own listener calling the same method.
                String[] ids = method.getAnnotation(MethodKey.class).value();
                for (String id : ids) {
                    int viewId = ResourceIds.viewId(id);
                    if (viewId <= 0) {
                        handleException(method.getName() + "注入失败，id不能为空");
                        continue;
                    }
                    if (activity.findViewById(viewId) == null) {
                        handleException(method.getName() + "注入失败，点击事件的视图为空");
                        continue;
                    }
                    // setAccessible allows private handler methods to be invoked from the
                    // listener.
                    method.setAccessible(true);
                    activity.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The handler is called with the clicked view as its only
                                // argument, so it must declare one View-compatible parameter; a
                                // wrong signature shows up only at click time, as an exception
                                // passed to handleException.
                                method.invoke(activity, v);
                            } catch (Exception e) {
                                handleException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 注入Click
     *
     * @param dialog
     */
    public static void injectClick(final Dialog dialog) {
        //处理所有方法，遍历然后设置点击事件
        Method[] methods = dialog.getClass().getDeclaredMethods();
        // Same steps as the Activity overload, with dialog.findViewById as the lookup and the
        // dialog as the invocation target.
        for (Method method : methods) {
            if (method.isAnnotationPresent(MethodKey.class)) {
                String[] ids = method.getAnnotation(MethodKey.class).value();
                for (String id : ids) {
                    int viewId = ResourceIds.viewId(id);
                    if (viewId <= 0) {
                        handleException(method.getName() + "注入失败，id不能为空");
                        continue;
                    }
                    if (dialog.findViewById(viewId) == null) {
                        handleException(method.getName() + "注入失败，点击事件的视图为空");
                        continue;
                    }
                    method.setAccessible(true);
                    dialog.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                method.invoke(dialog, v);
                            } catch (Exception e) {
                                handleException(e);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 注入Click
     * 工作原理：遍历要注入的类里面所有的方法（可访问不可访问的方法都遍历），注解到的就添加点击事件
     * 被注解的方法接收两个参数：被点击的view和注解里的id
     *
     * @param object 注入的对象
     * @param view   查找view
     */
    public static void injectClick(final Object object, View view) {
        Method[] methods = object.getClass().getDeclaredMethods();//取得所有方法
        for (final Method method : methods) {
            if (method.isAnnotationPresent(MethodKey.class)) {
                String[] ids = method.getAnnotation(MethodKey.class).value();
                for (final String id : ids) {
                    // Unlike the Activity and Dialog overloads, views are looked up under the
                    // supplied root view rather than through the owner.
                    int viewId = ResourceIds.viewId(id);
                    if (viewId <= 0) {
                        handleException(method.getName() + "注入失败，id不能为空");
                        continue;
                    }
                    //方法设置可访问
                    method.setAccessible(true);
                    //取得要设置点击的view
                    View targetView = view.findViewById(viewId);
                    // As in the activity and dialog overloads, a view that is not found is logged
                    // instead of being dereferenced.
                    if (targetView != null) {
                        targetView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The handler receives the clicked view and the id name from
                                    // the annotation, so one method can tell its views apart; for
                                    // example, value {"a","b"} installs two listeners that pass
                                    // "a" and "b".
                                    method.invoke(object, v, id);
                                } catch (Exception e) {
                                    handleException(e);
                                }
                            }
                        });
                    } else {
                        handleException(method.getName() + "注入失败，点击事件的视图为空");
                    }
                }
            }
        }
    }

    /**
     * 注入View
     *
     * @param activity
     */
    public static void injectView(final Activity activity) {
        // getDeclaredFields likewise skips inherited fields.
        Field[] fields = activity.getClass().getDeclaredFields();
        View view = null;
        for (Field field : fields) {
            if (field.isAnnotationPresent(FieldKey.class)) {
                int viewId = ResourceIds.viewId(field.getAnnotation(FieldKey.class).value());
                if (viewId <= 0) {
                    handleException(field.getType().getSimpleName() + " " + field.getName() + "注入失败，id不能为空");
                    continue;
                } else {
                    field.setAccessible(true);
                    // If no view with this id exists, findViewById returns null and the field is
                    // still set to null.
                    view = activity.findViewById(viewId);
                }
                try {
                    field.set(activity, view);
                } catch (IllegalAccessException e) {
                    handleException(e.getMessage());
                }
            }
        }
    }

    /**
     * 注入View
     *
     * @param dialog
     */
    public static void injectView(final Dialog dialog) {
        // Same steps as the Activity overload, using dialog.findViewById.
        Field[] fields = dialog.getClass().getDeclaredFields();
        View view = null;
        for (Field field : fields) {
            if (field.isAnnotationPresent(FieldKey.class)) {
                int viewId = ResourceIds.viewId(field.getAnnotation(FieldKey.class).value());
                if (viewId <= 0) {
                    handleException(field.getType().getSimpleName() + " " + field.getName() + "注入失败，id不能为空");
                    continue;
                } else {
                    field.setAccessible(true);
                    view = dialog.findViewById(viewId);
                }
                try {
                    field.set(dialog, view);
                } catch (IllegalAccessException e) {
                    handleException(e.getMessage());
                }
            }
        }
    }

    /**
     * 注入View
     * 原理：参考injectClick
     *
     * @param object
     * @param view
     */
    public static void injectView(final Object object, View view) {
        Field[] fields = object.getClass().getDeclaredFields();
        View targetView = null;
        for (Field field : fields) {
            if (field.isAnnotationPresent(FieldKey.class)) {
                int viewId = ResourceIds.viewId(field.getAnnotation(FieldKey.class).value());
                if (viewId <= 0) {
                    handleException(field.getType().getSimpleName() + " " + field.getName() + "注入失败，id不能为空");
                    continue;
                } else {
                    field.setAccessible(true);
                    // The search covers only the subtree of the supplied view; fields whose view
                    // lies outside it are set to null.
                    targetView = view.findViewById(viewId);
                }
                try {
                    field.set(object, targetView);
                } catch (IllegalAccessException e) {
                    handleException(e.getMessage());
                }
            }
        }
    }

    /**
     * 判断类本身或其父类是否为Fragment
     *
     * @param c Class just use getClass()
     * @return 是否为Fragment
     */
    @Deprecated
    public static boolean isFragment(Class c) {
        // Compares simple names up the superclass chain, so a class named Fragment in any package
        // matches; for MyFragment extends android.app.Fragment, the first step fails on
        // "MyFragment" and the recursive call on Fragment returns true.
        if (c.getSimpleName().equals(FRAGMENT)) {
            return true;
        } else {
            // getSuperclass is null for Object, interfaces and primitives, which ends the walk.
            if (c.getSuperclass() == null) {
                return false;
            } else if (c.getSuperclass().getSimpleName().equals(OBJECT)) {
                return false;
            }
            return isFragment(c.getSuperclass());
        }
    }
}
