package com.lenovo.lsf.upgrade;
